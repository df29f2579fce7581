/*
 * Turns one row click into an adapter action. A given lambda runs alone; otherwise code picks a
 * branch that casts target to the adapter it expects and does nothing on a mismatch. Every click
 * without a lambda then also goes to FundClicks, which handles the fund codes 3, 5 and 7 with the
 * same arguments.
 */
package af

import android.view.View
import com.evveza.ui.adapter.support.SupportChannelAdapter

/**
 * Row click listener: runs [onClick] when given, else the action that [code] picks for
 * [target] (an adapter), [position] and [model].
 * 4: a support topic row reports its topic to the adapter's callback (SupportChannelAdapter).
 * 6: a picked media item is selected (SelectedMediaManageAdapter).
 */
class ClickListener(
    private val target: Any? = null,
    private val position: Int = 0,
    private val code: Int = 0,
    private val model: Any? = null,
    private val onClick: (() -> Unit)? = null
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick?.let {
            it()
            // Returning here keeps a lambda click from also running the code branches and
            // FundClicks.
            return
        }
        when (code) {
            4 -> (target as? SupportChannelAdapter)?.callBack?.onItemClick(position, model)
            // 6: a picked media item becomes the only selected (shown) one.
            6 -> (target as? com.evveza.ui.adapter.support.mediaPreview.SelectedMediaManageAdapter)?.let { adapter ->
                adapter.adapterList.forEach { it.isSelected = it === model }
                // Every row is rebound, because selection is by identity (===) and any row's flag
                // may have flipped; the callback is told after the redraw.
                adapter.notifyDataSetChanged()
                adapter.callBack.onItemSelected(position, true)
            }
            // 15: an app-lock frequency row; only it stays selected and the sheet is told.
            15 -> (target as? com.evveza.ui.adapter.home.sideMenu.ChooseAppFrequencyAdapter)?.let { adapter ->
                adapter.adapterList.forEach { it.isSelected = it === model }
                // As with code 6, a model that is only equal, and not the same object, leaves
                // every row unselected.
                adapter.notifyDataSetChanged()
                adapter.callBack.onItemClick(position, model)
            }
        }
        // Reached for every code, including 4, 6 and 15. FundClicks matches only its own
        // code-and-adapter pairs, so the other codes pass through it with no effect.
        FundClicks.onClick(v, target, position, code, model)
    }
}
