/*
 * Connects the odd even screen to the date loader and its queued list. It shows the first loaded
 * date on screen, and when a bid is tapped it drops that bid.
 */
package handlers

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.OddEvenGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The odd even screen's callbacks: its dates (bids are placed for the first one) and a tap on a
 * queued bid (removes it).
 */
class DateHandler(private val activity: OddEvenGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list keeps the previously selected date and leaves the label unchanged.
        val first = dates.firstOrNull() ?: return
        activity.selectedPickupDate = first
        activity.binding.incGameOddEven.tvPickupDate.text = first.date
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removal goes by the model itself, not by position.
        activity.bidList.remove(model)
        activity.myBidsAdapter?.notifyDataSetChanged()
        activity.refreshBidView()
    }
}
