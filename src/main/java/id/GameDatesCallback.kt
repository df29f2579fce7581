/*
 * Date callback shared by bid screens: the first offered date becomes the screen's
 * selectedPickupDate.
 */
package id

import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.base.BaseGamePlayActivity
import listeners.GameDateListener

/**
 * A bid screen's dates: bids are placed for the first date offered.
 */
class GameDatesCallback(private val activity: BaseGamePlayActivity) : GameDateListener {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        // An empty list sets the selection to null.
        activity.selectedPickupDate = dates.firstOrNull()
    }
}
