/*
 * Callbacks for the panel group screen. The first offered date becomes selectedPickupDate. A tap
 * on a queued bid removes it from bids and refreshes both the adapter and the submit view.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The panel group screen's callbacks: its dates (bids are placed for the first one) and a tap on
 * a queued bid (removes it).
 */
class BidsUpdateListener(private val activity: PanelGroupActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // No dates means a null selection.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removes the first entry equal to the model, if there is one.
        activity.bids.remove(model)
        activity.bidsAdapter.notifyDataSetChanged()
        // Runs after the adapter notify, with the bid already gone.
        activity.updateBidSubmitView()
    }
}
