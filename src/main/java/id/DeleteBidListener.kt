/*
 * Callbacks for the jodi digit bulk screen. The first offered date becomes selectedPickupDate. A
 * tapped queued bid leaves bidList, then the adapter is notified and refreshBidSection runs.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitBulkGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The jodi digit bulk screen's callbacks: its dates (bids are placed for the first one) and a tap
 * on a queued bid (removes it).
 */
class DeleteBidListener(private val activity: JodiDigitBulkGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty date list clears the selection to null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Drops the first entry equal to the model; if there is none, the list is unchanged.
        activity.bidList.remove(model)
        // Skipped when bidsAdapter is null.
        activity.bidsAdapter?.notifyDataSetChanged()
        // Runs after the removal and the notify.
        activity.refreshBidSection()
    }
}
