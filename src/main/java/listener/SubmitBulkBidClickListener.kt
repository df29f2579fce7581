/*
 * Submit button of the single digit bulk grid. BidFlow.submit receives the queued bids and the
 * game type, and the completion lambda clears both the queue and the grid cells.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitBulkActivity
import gameplay.BidFlow

/**
 * Submit of the single digit bulk screen ([code] 0): the queued bids go to the submit summary,
 * and once placed the grid is cleared.
 */
class SubmitBulkBidClickListener(private val activity: SingleDigitBulkActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidFlow.submit(activity, activity.bidSubmitList, activity.gameType) {
                activity.bidSubmitList.clear()
                // Every cell's points and selected-digit count return to zero, so the grid shows
                // no pending amounts. After that the grid is redrawn and the totals are
                // recomputed.
                activity.bidList.forEach {
                    it.gamePoint = 0
                    it.noOfSelectedDigit = 0
                }
                activity.bidsAdapter?.notifyDataSetChanged()
                activity.bidCalculator.refresh()
            }
        }
    }
}
