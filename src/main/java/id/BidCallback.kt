/*
 * Maps the shared date and queued-bid callbacks onto two simpler hooks. Both hooks have empty
 * defaults, so a sangam screen overrides only the hook it needs.
 */
package id

import android.view.View
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import listeners.GameDateListener
import re.MyBidsCallback

/**
 * A sangam screen's callbacks: the date bids are placed for (the first one offered; the pending
 * count is not sent with it) and a tap on a queued bid ([onDeleteClick] with the row's bid).
 */
interface BidCallback : GameDateListener, MyBidsCallback {
    /**
     * Default does nothing.
     */
    fun onPickupDateReceived(date: PickupDateModel?, bidPending: String?) {}

    fun onDeleteClick(view: View?, position: Int, data: Any?) {}

    /**
     * Only the first date is forwarded, or null when the list is empty. The pending count is
     * always passed as null here.
     */
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) = onPickupDateReceived(dates.firstOrNull(), null)

    /**
     * The view is always null and the position passes through unchanged; the tapped bid arrives as
     * data.
     */
    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) = onDeleteClick(null, position, model)
}
