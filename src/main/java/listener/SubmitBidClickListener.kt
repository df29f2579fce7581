/*
 * Submit button of the single digit screen. It hands the queued bids and the game type to
 * BidFlow.submit, and its completion lambda resets the screen.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 0: the single digit screen's queued bids go to the submit
 * summary, and once placed the screen is cleared.
 */
class SubmitBidClickListener(private val activity: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                // The owner is typed Any?, so an owner that is not this screen turns the click
                // into a no-op.
                val screen = activity as? SingleDigitActivity ?: return
                BidFlow.submit(screen, screen.bidSubmitList, screen.gameType) {
                    // The reset runs in this order: empty the queue, blank every row's points so
                    // the inputs clear, redraw the rows, then recompute the totals from the
                    // now-empty queue.
                    screen.bidSubmitList.clear()
                    screen.bidsAdapter?.let { adapter ->
                        adapter.adapterList.forEach { it.gamePoint = "" }
                        adapter.notifyDataSetChanged()
                    }
                    screen.bidCalculator.refresh()
                }
            }
        }
    }
}
