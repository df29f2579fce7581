/*
 * Suspend action that expands the typed digits into SP or DP motor panas and queues each one
 * through BidFlow.addPoints with the same entered points.
 */
package actions

import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity
import fb.PanaData
import game.GameType
import gameplay.BidFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the SP (or DP) motor panas of [digits] (see [PanaData.spMotor] / [PanaData.dpMotor]) with
 * the points entered, each merged into a bid already queued on it; then clears the fields and
 * shows the list.
 */
class SubmitBidsAction(
    private val digits: String,
    private val activity: SpDpMotorGameActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val points = activity.binding.incGameSpDP.etPoints.text.toString()
        // Any mode other than DP_MOTOR uses the SP motor set.
        val panas = if (activity.gameMode == GameType.DP_MOTOR) PanaData.dpMotor(digits) else PanaData.spMotor(digits)
        // If the screen has no game id, the provider game id from BidFlow is used instead.
        val gameId = activity.gameId.ifEmpty { BidFlow.providerGameId(activity) }
        for (pana in panas) {
            BidFlow.addPoints(
                activity, activity.bidList, pana, points, activity.gameMode,
                activity.openClose, activity.pickupDate, gameId
            ) ?: break
        }
        // The fields are cleared and the list is redrawn even when the loop stopped early.
        activity.binding.incGameSpDP.etDigits.setText("")
        activity.binding.incGameSpDP.etPoints.setText("")
        activity.bidsAdapter?.notifyDataSetChanged()
        activity.updateBidList()
    }
}
