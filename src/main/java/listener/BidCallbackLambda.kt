/*
 * Connects the date loader and the queued-bid list to the SP / DP / TP screen's state.
 */
package listener

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * The SP / DP / TP screen's callbacks: its dates (bids are placed for the first one) and a tap on
 * a queued bid (removes it).
 */
class BidCallbackLambda(private val activity: SpDpTpGameActivity) : GameDateListener, MyBidsCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list leaves no date selected: the field becomes null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Removes by equality of the model, not by position. Then the whole adapter is redrawn and
        // the submit summary is updated.
        activity.bidSubmitList.remove(model)
        activity.myBidsAdapter?.notifyDataSetChanged()
        activity.updateBidSubmitView()
    }
}
