/*
 * Callbacks for the red bracket screen. When dates load, the first date becomes the bid date and
 * is echoed into the date field. When a queued bid is tapped, it is removed and both the adapter
 * and the screen's list section refresh.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The red bracket screen's callbacks: its dates (bids are placed for the first one, shown in the
 * date field) and a tap on a queued bid (removes it).
 */
class ActivityCallback(private val activity: RedBracketGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty date list sets the selection to null.
        activity.selectedPickupDate = dates.firstOrNull()
        // With no date, the field is emptied rather than keeping earlier text.
        activity.binding.etPickupDate.setText(activity.selectedPickupDate?.date ?: "")
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // remove drops only the first equal entry; if the model is not in the list, nothing
        // changes.
        activity.bidList.remove(model)
        // The adapter is nullable, so the notify is skipped when it is not set.
        activity.myBidsAdapter?.notifyDataSetChanged()
        // refreshBidList runs after the list has already changed.
        activity.refreshBidList()
    }
}
