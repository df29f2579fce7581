/*
 * Turns an inner pana grid's adapter callbacks into one callback that also knows which outer row
 * holds the grid.
 */
package oe

import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import listener.AdapterListener

/**
 * A pana cell of the digit group in row [mainPosition] was tapped: [onSelect] gets the row, the
 * cell's index in its group and the pana number.
 */
class PanaGroupSelectListener(
    private val onSelect: (mainPosition: Int, panaIndex: Int, panaNumber: String) -> Unit,
    private val mainPosition: Int
) : AdapterListener {
    override fun onItemSelected(item: Any?) {}

    override fun onPassList(position: Int, code: Int, model: Any?) {
        // Models that aren't pana models are ignored. position goes on as the cell's index within
        // its group.
        val pana = model as? SingleDoubleTriplePanaModel ?: return
        onSelect(mainPosition, position, pana.panaNo)
    }
}
