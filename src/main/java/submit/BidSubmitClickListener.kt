/*
 * Submits the group jodi screen's queued bids through BidFlow. The completion block clears the
 * list, redraws the adapter and refreshes the screen, but only once BidFlow calls it. An owner
 * that is not a GroupJodiActivity makes the click do nothing.
 */
package submit

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity
import gameplay.BidFlow

/**
 * Submit of a bid screen; [code] 20: the group jodi screen's queued bids go to the submit
 * summary, and once placed the list is cleared.
 */
class BidSubmitClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            20 -> {
                val activity = owner as? GroupJodiActivity ?: return
                BidFlow.submit(activity, activity.bidList, activity.session) {
                    activity.bidList.clear()
                    activity.myBidsAdapter.notifyDataSetChanged()
                    activity.updateBidList()
                }
            }
        }
    }
}
