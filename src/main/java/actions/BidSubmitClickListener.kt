/*
 * For code 24, sends a jodi digit screen's queued bids for its game session through
 * BidFlow.submit. Once they are placed, it empties the list and refreshes both the adapter and the
 * summary.
 */
package actions

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitGameActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 24: the jodi digit screen's queued bids go to the submit
 * summary, and once placed the list is cleared.
 */
class BidSubmitClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            24 -> {
                // An owner of any other type ends the click without submitting.
                val activity = owner as? JodiDigitGameActivity ?: return
                BidFlow.submit(activity, activity.bids, activity.gameSession) {
                    activity.bids.clear()
                    activity.myBidsAdapter?.notifyDataSetChanged()
                    activity.updateBidSummary()
                }
            }
        }
    }
}
