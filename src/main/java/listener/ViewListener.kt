/*
 * Click listener for the choice pana screen's submit. Only code 0 acts.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity
import gameplay.BidFlow

/**
 * Submit of the choice pana screen ([code] 0): the queued bids go to the submit summary, and once
 * placed the list is cleared.
 */
class ViewListener(private val activity: ChoicePanaSpDpActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // bidList and selectedGameType go to BidFlow.submit. The lambda runs after placement:
            // it empties the list, redraws the adapter and refreshes the submit bar to match the
            // empty list.
            0 -> BidFlow.submit(activity, activity.bidList, activity.selectedGameType) {
                activity.bidList.clear()
                activity.subGameBidsAdapter.notifyDataSetChanged()
                activity.refreshBidSubmit()
            }
        }
    }
}
