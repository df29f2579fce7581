/*
 * Callbacks for the pana bulk screen. The first offered date becomes the bid date. A tap on a
 * queued bid removes it, then refreshes the bid list, the grid cells' models and the bid section.
 */
package id

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaBulkActivity
import listeners.GameDateListener
import re.BulkBidCallback

/**
 * The single/double/triple pana bulk screen's callbacks: its dates (bids are placed for the
 * first one) and a tap on a queued bid (removes it; a grid cell left without bids is cleared).
 */
class ItemSelectListener(private val activity: SingleDoubleTriplePanaBulkActivity) : GameDateListener, BulkBidCallback {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // With no dates, the selection is null.
        activity.selectedPickupDate = dates.firstOrNull()
    }

    override fun onSubmitBackListener(position: Int, model: BidSubmitGameModel) {
        // Only the first entry equal to the model is removed.
        activity.bidSubmitList.remove(model)
        activity.bidsAdapter?.notifyDataSetChanged()
        // Runs after the removal, so the cells are refreshed from the shorter bidSubmitList.
        activity.refreshBulkModels()
        // Runs last, after the list and the grid models are refreshed.
        activity.updateBidSection()
    }
}
