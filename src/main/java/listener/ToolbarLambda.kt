/*
 * Click listener for the SP / DP / TP screen that acts only on code 2; any other code does
 * nothing.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity
import gameplay.BidFlow

/**
 * Submit bar of the SP / DP / TP screen ([code] 2): the queued bids go to the submit summary, and
 * once placed the list is cleared.
 */
class ToolbarLambda(private val activity: SpDpTpGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // closeText goes to BidFlow.submit in the place where other screens pass their game
            // type. On completion the queue is emptied and the list and the submit bar are
            // redrawn.
            2 -> BidFlow.submit(activity, activity.bidSubmitList, activity.closeText) {
                activity.bidSubmitList.clear()
                activity.myBidsAdapter?.notifyDataSetChanged()
                activity.updateBidSubmitView()
            }
        }
    }
}
