/*
 * AdapterView item-click listener dispatched by code.
 */
package listeners

import android.view.View
import android.widget.AdapterView
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity

/**
 * A pick from a suggestion list; [code] 4: the pana screen takes the picked pana as its input.
 */
class ItemClickListener(private val owner: Any?, private val code: Int) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (code) {
            4 -> {
                val activity = owner as? SingleDoubleTriplePanaActivity ?: return
                // The picked row is turned into text with toString, so the item's string form
                // becomes the input. A null parent or a null item gives an empty string.
                activity.panaInput = parent?.getItemAtPosition(position)?.toString() ?: ""
            }
        }
    }
}
