/*
 * Acts as two listeners of the half sangam B screen at once, and both write straight into the
 * activity's state. Loaded dates set selectedPickupDate. A tapped queued bid is dropped from
 * bidsList, and then the adapter and the bid view refresh.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The half sangam B screen's callbacks: the first offered date is the bid date; a tap on a queued
 * bid removes it.
 */
class ResponseCallback(private val activity: HalfSanGamBGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list leaves the date null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removes the first element equal to model; position plays no part.
        activity.bidsList.remove(model)
        activity.bidsAdapter?.notifyDataSetChanged()
        activity.updateBidsView()
    }
}
