package callback

import com.evveza.model.home.sugGame.SingleDigitModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import game.BidPointResult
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
                val digit = model.gameDigit.toString()
                val points = model.gamePoint.trim().toIntOrNull() ?: 0
                activity.bidSubmitList.removeAll { it.bidDigit == digit }
                if (points > 0) {
                    val result = activity.validateBidAmountText(activity, points.toString(), GameType.SINGLE_DIGIT)
                    if (result == BidPointResult.BID_POINT_VALID) {
                        activity.bidSubmitList.add(
                            BidFlow.newBid(activity, digit, points, activity.gameType, activity.pickupDate)
                        )
                    }
                }
                activity.bidCalculator.refresh()
            }
        }
    }
}
