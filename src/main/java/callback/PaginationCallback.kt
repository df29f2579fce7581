/*
 * An adapter listener whose click action depends on code; only code 20 acts, and plain selection
 * does nothing.
 */
package callback

import com.evveza.model.home.sugGame.SingleDigitModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import game.GameType
import gameplay.BidFlow
import listener.AdapterListener

/**
 * Adapter listener; [code] picks the action. 20: points typed for a single digit replace that
 * digit's queued bid (none when the points are empty or out of the game's range).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}

    override fun onItemClick(position: Int, item: Any?) {
        when (code) {
            20 -> {
                val activity = owner as? SingleDigitActivity ?: return
                val model = item as? SingleDigitModel ?: return
                // The digit's typed points go through BidFlow.replacePoints together with the
                // screen's bid list, gameType and pickup date. The submit bar is then redrawn from
                // the changed list.
                BidFlow.replacePoints(
                    activity, activity.bidSubmitList, model.gameDigit.toString(), model.gamePoint, GameType.SINGLE_DIGIT,
                    activity.gameType, activity.pickupDate
                )
                activity.bidCalculator.refresh()
            }
        }
    }
}
