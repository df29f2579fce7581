/*
 * Connects the date loader and the queued-bid list to the choice pana screen's state.
 */
package listener

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The choice pana screen's callbacks: its dates (bids are placed for the first one) and a tap on
 * a queued bid (removes it).
 */
class BidChangeCallback(private val activity: ChoicePanaSpDpActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // With no dates, the selection becomes null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // remove drops the first queued model equal to the tapped one. Then the list is redrawn in
        // full and the submit area is refreshed.
        activity.bidList.remove(model)
        activity.subGameBidsAdapter.notifyDataSetChanged()
        activity.refreshBidSubmit()
    }
}
