/*
 * On click, flips a game-rate section's expanded flag and asks the adapter to rebind just that
 * row.
 */
package handler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.home.sideMenu.gameRate.GamesRatesTitleModel

/** Row click of [adapter] for [model] at [position]; [code] picks the action. 16: a game-rate section opens or closes. */
class ClickListener(private val model: Any?, private val position: Int, private val code: Int, private val adapter: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            16 -> {
                // A model of any other type ends the click with no change.
                val section = model as? GamesRatesTitleModel ?: return
                // The flag is flipped on the model itself, so the row shows the change only if its
                // binding reads isExpanded.
                section.isExpanded = !section.isExpanded
                (adapter as? RecyclerView.Adapter<*>)?.notifyItemChanged(position)
            }
        }
    }
}
