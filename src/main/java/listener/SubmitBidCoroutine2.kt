/*
 * Suspend lambda for the SP / DP / TP screen. After validating the points, it walks the selected
 * digits, looks up each digit's pana group in PanaData.panaMap and queues the panas of every
 * ticked kind through SpDpTpGameActivity.addBid. The caller's three lists collect, per kind, the
 * bids found in the queue afterwards. The bid list and the submit bar are redrawn at the end.
 */
package listener

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity
import fb.PanaData
import game.BidPointResult
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the SP / DP / TP bids: for each selected digit, every pana of that digit of the ticked
 * kinds (its single, double and triple panas), each under its own game id and with the screen's
 * points; [singleBids], [doubleBids] and [tripleBids] get the queued bids of each kind.
 */
class SubmitBidCoroutine2(
    private val activity: SpDpTpGameActivity,
    private val singleBids: ArrayList<BidSubmitGameModel>,
    private val doubleBids: ArrayList<BidSubmitGameModel>,
    private val tripleBids: ArrayList<BidSubmitGameModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An invalid amount for the screen's subGameType shows its alert and stops before anything
        // is queued.
        val result = activity.validateBidAmountText(activity, activity.points.toString(), activity.subGameType)
        if (result != BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(result)
            return
        }
        activity.alertShown = false
        fun queue(panas: List<String>, gameId: String, into: ArrayList<BidSubmitGameModel>) = panas.forEach { pana ->
            SpDpTpGameActivity.addBid(activity, pana, gameId)
            // After each add, the queue is searched for a bid on this pana whose session equals
            // closeText. The first match is appended to the kind's list; if there is no match,
            // nothing is appended.
            activity.bidSubmitList.firstOrNull { it.bidDigit == pana && it.gameSession == activity.closeText }?.let(into::add)
        }
        for (digit in activity.selectedDigits) {
            // A digit whose panaNo is not a number, or has no group in panaMap, is skipped instead
            // of stopping the whole run.
            val group = PanaData.panaMap[digit.panaNo.toIntOrNull() ?: continue] ?: continue
            // Ticking more than one kind queues each kind's panas for the same digit, each kind
            // under its own id.
            if (activity.spSelected) queue(group.singlePana, activity.singlePanaId, singleBids)
            if (activity.dpSelected) queue(group.doublePana, activity.doublePanaId, doubleBids)
            if (activity.tpSelected) queue(group.triplePana, activity.triplePanaId, tripleBids)
        }
        // The adapter may be null; in that case only the submit view is updated.
        activity.myBidsAdapter?.notifyDataSetChanged()
        activity.updateBidSubmitView()
    }
}
