/*
 * Connects the group jodi screen to the date loader and to its queued-bid list. It stores the
 * loaded date, and when a bid is tapped it drops that bid and redraws the list.
 */
package groupjodi

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The group jodi screen's callbacks: its dates (bids are placed for the first one) and a tap on
 * a queued bid (removes it).
 */
class GroupJodiCallback(private val activity: GroupJodiActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list sets the selected date to null, whereas the odd even screen's handler
        // keeps its previous date in that case.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removal goes by the model itself, not by position.
        activity.bidList.remove(model)
        activity.myBidsAdapter.notifyDataSetChanged()
        activity.updateBidList()
    }
}
