package callbacks

import com.evveza.model.home.sugGame.GroupJodiJackpotModel
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.GroupJodiJackpotActivity
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.JackpotDigitActivity
import game.BidPointResult
import game.GameType
import gameplay.BidFlow
import listener.AdapterListener

/**
 * Adapter listener; [code] 19 / 18: points typed for a jackpot digit / a jodi of the group jodi
 * jackpot screen replace its queued bid (none when the points are empty or out of the game's range).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}

    override fun onItemClick(position: Int, item: Any?) {
        when (code) {
            19 -> {
                val activity = owner as? JackpotDigitActivity ?: return
                val model = item as? JackpotDigitModel ?: return
                val points = model.gamePoint.trim().toIntOrNull() ?: 0
                activity.mArrayListBid.removeAll { it.bidDigit == model.gameDigitString }
                if (points > 0 &&
                    activity.validateBidAmountText(activity, points.toString(), GameType.GAME_JACKPOT) == BidPointResult.BID_POINT_VALID
                ) {
                    activity.mArrayListBid.add(
                        BidFlow.newBid(activity, model.gameDigitString, points, activity.activeSession, activity.selectedPickupDate?.date ?: "")
                    )
                }
                activity.bidCalculator.refresh()
            }
            18 -> {
                val activity = owner as? GroupJodiJackpotActivity ?: return
                val model = item as? GroupJodiJackpotModel ?: return
                val points = model.gamePoint.trim().toIntOrNull() ?: 0
                activity.mArrayListBid.removeAll { it.bidDigit == model.gameDigit }
                if (points > 0 &&
                    activity.validateBidAmountText(activity, points.toString(), GameType.GAME_JACKPOT) == BidPointResult.BID_POINT_VALID
                ) {
                    activity.mArrayListBid.add(
                        BidFlow.newBid(activity, model.gameDigit, points, activity.activeSession, activity.selectedPickupDate?.date ?: "")
                    )
                }
                activity.bidCalculator.refresh()
            }
        }
    }
}
