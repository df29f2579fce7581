package listener

import com.evveza.model.home.sugGame.TriplePanaGameModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.TriplePanaGameActivity
import game.BidPointResult
import game.GameType
import gameplay.BidFlow

/**
 * Adapter listener; [code] picks the action. 21: points typed for a triple pana replace that
 * pana's queued bid (none when the points are empty or out of the game's range).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}

    override fun onItemClick(position: Int, item: Any?) {
        when (code) {
            21 -> {
                val activity = owner as? TriplePanaGameActivity ?: return
                val model = item as? TriplePanaGameModel ?: return
                val pana = model.gameDigitString
                val points = model.gamePoint.trim().toIntOrNull() ?: 0
                activity.bidList.removeAll { it.bidDigit == pana }
                if (points > 0) {
                    val result = activity.validateBidAmountText(activity, points.toString(), GameType.TRIPLE_PANA)
                    if (result == BidPointResult.BID_POINT_VALID) {
                        activity.bidList.add(
                            BidFlow.newBid(activity, pana, points, activity.gameSession, activity.pendingDate)
                        )
                    }
                }
                activity.bidSubmitService.refresh()
            }
        }
    }
}
