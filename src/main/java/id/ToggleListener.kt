/*
 * Routes the pana bulk screen's submit click to BidFlow.submit with bidSubmitList and the bid
 * type. The completion lambda resets the screen in order: it empties the list, redraws the
 * adapter, rebuilds the bulk grid models, then refreshes the bid section. Other codes do nothing.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaBulkActivity
import gameplay.BidFlow

/**
 * Submit of the single/double/triple pana bulk screen ([code] 0): the queued bids go to the
 * submit summary, whose Submit posts them; once placed, the queue and the grid are cleared.
 */
class ToggleListener(private val activity: SingleDoubleTriplePanaBulkActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidFlow.submit(activity, activity.bidSubmitList, activity.bidType) {
                activity.bidSubmitList.clear()
                activity.bidsAdapter?.notifyDataSetChanged()
                activity.refreshBulkModels()
                activity.updateBidSection()
            }
        }
    }
}
