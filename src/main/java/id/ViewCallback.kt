/*
 * Routes the triple pana screen's submit click to BidFlow.submit with bidList and the game
 * session. After the bids are placed, the lambda empties bidList, blanks gamePoint on every
 * adapter row, redraws the adapter, then asks bidSubmitService to refresh. Other codes do nothing.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.TriplePanaGameActivity
import gameplay.BidFlow

/**
 * Submit of the triple pana screen ([code] 0): the queued bids go to the submit summary, and
 * once placed the points are cleared.
 */
class ViewCallback(private val activity: TriplePanaGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidFlow.submit(activity, activity.bidList, activity.gameSession) {
                activity.bidList.clear()
                // Skipped when the adapter is null; the rows themselves stay, and only their
                // points are reset.
                activity.adapter?.let { adapter ->
                    adapter.adapterList.forEach { it.gamePoint = "" }
                    adapter.notifyDataSetChanged()
                }
                activity.bidSubmitService.refresh()
            }
        }
    }
}
