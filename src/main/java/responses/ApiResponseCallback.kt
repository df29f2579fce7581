/*
 * Receives the dates loaded for a bid screen. Only code 6 passes them on to GameDatesCallback;
 * every other code ignores them.
 */
package responses

import actions.GameDatesCallback
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.base.BaseGamePlayActivity
import listeners.GameDateListener

/**
 * A bid screen's dates; [code] 6 (group jodi jackpot): bids are placed for the first date.
 */
class ApiResponseCallback(private val activity: BaseGamePlayActivity, private val code: Int) : GameDateListener {
    override fun onDatesLoaded(dates: ArrayList<PickupDateModel>) {
        when (code) {
            6 -> GameDatesCallback(activity).onDatesLoaded(dates)
        }
    }
}
