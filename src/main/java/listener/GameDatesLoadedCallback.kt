/*
 * Receives the loaded play dates for the single digit screen and stores the first one on the
 * activity.
 */
package listener

import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import listeners.GameDateListener
import com.evveza.model.home.jackpot.subGame.PickupDateModel

/**
 * The single digit screen's dates: bids are placed for the first date offered.
 */
class GameDatesLoadedCallback(private val activity: SingleDigitActivity) : GameDateListener {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list leaves the previous pickupDate untouched.
        dates.firstOrNull()?.let { activity.pickupDate = it.date }
    }
}
