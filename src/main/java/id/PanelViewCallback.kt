/*
 * Routes the two digit panel screen's submit click to BidFlow.submit with the screen's queued bids
 * and its close label. After the bids are placed, the lambda empties bidList, redraws the adapter
 * and rebuilds the screen's list, in that order. Codes other than 0 do nothing.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity
import gameplay.BidFlow

/**
 * Submit of the two digit panel screen ([code] 0): the queued bids go to the submit summary, and
 * once placed the list is cleared.
 */
class PanelViewCallback(private val activity: TwoDigitPanelActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidFlow.submit(activity, activity.bidList, activity.closeLabel) {
                activity.bidList.clear()
                activity.myBidsAdapter?.notifyDataSetChanged()
                activity.refreshBidList()
            }
        }
    }
}
