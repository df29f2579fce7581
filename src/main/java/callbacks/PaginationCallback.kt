/*
 * Adapter listener that turns typed points on a jackpot row into a bid. It hands the screen's bid
 * list, the row's digit and points, the active session and the pickup date to
 * BidFlow.replacePoints, then refreshes the screen's bid calculator. Both codes bid as
 * GameType.GAME_JACKPOT and differ only in screen and model type.
 */
package callbacks

import com.evveza.model.home.sugGame.GroupJodiJackpotModel
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.GroupJodiJackpotActivity
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.JackpotDigitActivity
import game.GameType
import gameplay.BidFlow
import listener.AdapterListener

/**
 * Adapter listener; [code] 19 / 18: points typed for a jackpot digit / a jodi of the group jodi
 * jackpot screen replace its queued bid (none when the points are empty or out of the game's range).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    /**
     * Selection events are ignored; only clicks carry typed points.
     */
    override fun onItemSelected(item: Any?) {}

    override fun onItemClick(position: Int, item: Any?) {
        when (code) {
            19 -> {
                // A wrong owner type or item type ends the click silently, with no bid change.
                val activity = owner as? JackpotDigitActivity ?: return
                val model = item as? JackpotDigitModel ?: return
                BidFlow.replacePoints(
                    activity, activity.mArrayListBid, model.gameDigitString, model.gamePoint, GameType.GAME_JACKPOT,
                    activity.activeSession, activity.selectedPickupDate?.date ?: ""
                )
                // Runs after the bid list changed, so the calculator works from the replaced bid.
                activity.bidCalculator.refresh()
            }
            18 -> {
                val activity = owner as? GroupJodiJackpotActivity ?: return
                val model = item as? GroupJodiJackpotModel ?: return
                BidFlow.replacePoints(
                    activity, activity.mArrayListBid, model.gameDigit, model.gamePoint, GameType.GAME_JACKPOT,
                    activity.activeSession, activity.selectedPickupDate?.date ?: ""
                )
                activity.bidCalculator.refresh()
            }
        }
    }
}
