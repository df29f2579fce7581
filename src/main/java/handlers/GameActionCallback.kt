/*
 * Connects the all-in-one screen to the date loader and its queued-bid list. It stores the first
 * loaded date, and when a bid is tapped it removes that bid and redraws.
 */
package handlers

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.AllInOneGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The all-in-one screen's callbacks: its dates (bids are placed for the first one) and a tap on a
 * queued bid (removes it).
 */
class GameActionCallback(private val activity: AllInOneGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // The ?: return means an empty list keeps the previous date instead of clearing it.
        activity.selectedPickupDate = dates.firstOrNull() ?: return
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removal goes by the model itself, not by position.
        activity.bidsList.remove(model)
        activity.bidsAdapter?.notifyDataSetChanged()
        activity.refreshBidSubmitView()
    }
}
