/*
 * Callbacks for the half sangam A screen. The first offered date becomes selectedPickupDate. A tap
 * on a queued bid removes it from bidList, then the adapter and the screen refresh.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamAGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The half sangam A screen's callbacks: the first offered date is the bid date; a tap on a queued
 * bid removes it.
 */
class BidActionListener(private val activity: HalfSanGamAGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list clears the selection to null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Only the first entry equal to the model is removed.
        activity.bidList.remove(model)
        // The adapter is notified before refreshBids, so the list already shows the removal.
        activity.myBidsAdapter.notifyDataSetChanged()
        activity.refreshBids()
    }
}
