/*
 * Relays a game-type sheet's BidInfo events to the screen's callback; a null callback turns both
 * events into no-ops.
 */
package adapters

import bi.BidInfo
import com.evveza.ui.base.BaseGamePlayActivity

/**
 * The game-type sheet's callback; [code] 4 hands the chosen session on to the screen's [callback].
 */
class GameTypeCallback(
    private val code: Int,
    private val activity: BaseGamePlayActivity,
    private val callback: BidInfo?
) : BidInfo {
    override fun onBidInfo() {
        callback?.onBidInfo()
    }

    override fun onOptionChosen(value: Any?, type: Any?) {
        when (code) {
            // Code 4 drops the choice once the activity is finishing, so a closing screen is not
            // handed a session; other codes always pass it on.
            4 -> if (!activity.isFinishing) callback?.onOptionChosen(value, type)
            else -> callback?.onOptionChosen(value, type)
        }
    }
}
