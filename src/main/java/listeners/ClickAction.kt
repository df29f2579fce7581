/*
 * Submit listener for the pana screen. It acts only on code 0, and only when the owner is that
 * screen.
 */
package listeners

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 0: the pana screen's queued bids go to the submit summary, and
 * once placed the list is cleared.
 */
class ClickAction(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                val activity = owner as? SingleDoubleTriplePanaActivity ?: return
                // The queue and the selected game type go to BidFlow.submit. After placement, the
                // lambda empties bidList, redraws the adapter when one exists and refreshes the
                // submit bar. BidActionCallback removes queued bids from the same bidList.
                BidFlow.submit(activity, activity.bidList, activity.selectedGameType) {
                    activity.bidList.clear()
                    activity.bidsAdapter?.notifyDataSetChanged()
                    activity.updateBidSubmitView()
                }
            }
        }
    }
}
