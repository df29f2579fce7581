/*
 * Stores only the first entry's date field. An empty list leaves the previous pickupDate in place.
 */
package listener

import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitBulkActivity
import listeners.GameDateListener

/**
 * The single digit bulk screen's dates: bids are placed for the first date offered.
 */
class BulkGameDatesLoadedCallback(private val activity: SingleDigitBulkActivity) : GameDateListener {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        dates.firstOrNull()?.let { activity.pickupDate = it.date }
    }
}
