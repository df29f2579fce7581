/*
 * Submit click handler. With code 0 and a PanelGroupActivity owner, it sends the queued bids and
 * session to BidFlow.submit. On success it clears the list and refreshes the screen. Any other
 * owner or code does nothing.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 0: the panel group screen's queued bids go to the submit
 * summary, and once placed the list is cleared.
 */
class BidClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                // An owner of another type makes the click return without effect.
                val activity = owner as? PanelGroupActivity ?: return
                BidFlow.submit(activity, activity.bids, activity.gameSession) {
                    // This runs only inside the completion callback, so the bids stay queued
                    // unless BidFlow calls back.
                    activity.bids.clear()
                    activity.bidsAdapter.notifyDataSetChanged()
                    // Runs after the list is cleared and the adapter notified.
                    activity.updateBidSubmitView()
                }
            }
        }
    }
}
