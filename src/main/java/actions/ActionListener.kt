/*
 * Sends the SP/DP motor screen's queued bids through BidFlow.submit for its open/close session.
 * The trailing lambda runs after placement: it empties the list, redraws the adapter and refreshes
 * the bid summary.
 */
package actions

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity
import gameplay.BidFlow

/**
 * Submit of the SP / DP motor screen ([code] 0): the queued bids go to the submit summary, and
 * once placed the list is cleared.
 */
class ActionListener(private val activity: SpDpMotorGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidFlow.submit(activity, activity.bidList, activity.openClose) {
                activity.bidList.clear()
                activity.bidsAdapter?.notifyDataSetChanged()
                activity.updateBidList()
            }
        }
    }
}
