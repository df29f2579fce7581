/*
 * Suspend lambda for the choice pana screen. It validates the entered points, then filters the
 * full pana list by kind and by digit position and queues each match. It relies on the screen's
 * checkboxes, game ids and addOrMergeBid. It ends by redrawing the bid list and the submit bar
 * once.
 */
package listener

import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity
import fb.PanaData
import game.BidPointResult
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the choice pana bids: every pana of the ticked kinds (SP, DP, TP) whose first, second
 * and third digits match the digits entered ([first], [second], [third]; an empty one matches any
 * digit), each under its own game id and with the screen's points.
 */
class SubmitBidCoroutine(
    private val activity: ChoicePanaSpDpActivity,
    private val first: String,
    private val second: String,
    private val third: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Validation runs first. Any result other than BID_POINT_VALID shows the matching alert
        // and queues nothing.
        val result = activity.validateBidAmountText(activity, activity.points.toString(), activity.gameTypeEnum)
        if (result != BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(result)
            return
        }
        // Each non-empty entry must equal the pana's digit at its position. Example: first "1"
        // with the other two empty matches 123 and 145 but not 234. Indexes 0 to 2 are read, so
        // every pana must be at least three characters long.
        fun matches(pana: String) = (first.isEmpty() || pana[0].toString() == first) &&
            (second.isEmpty() || pana[1].toString() == second) &&
            (third.isEmpty() || pana[2].toString() == third)
        // alertShown is reset only after validation has passed.
        activity.alertShown = false
        // The three kinds are checked independently, so ticking several kinds queues bids of each
        // kind under that kind's own game id. Repeats of a pana already in the queue are left to
        // addOrMergeBid.
        if (activity.spChecked) PanaData.allPanas.filter { PanaData.isSinglePana(it) && matches(it) }.forEach { activity.addOrMergeBid(it, activity.singlePanaGameId) }
        if (activity.dpChecked) PanaData.allPanas.filter { PanaData.isDoublePana(it) && matches(it) }.forEach { activity.addOrMergeBid(it, activity.doublePanaGameId) }
        if (activity.tpChecked) PanaData.allPanas.filter { PanaData.isTriplePana(it) && matches(it) }.forEach { activity.addOrMergeBid(it, activity.triplePanaGameId) }
        // The list is redrawn once, after all kinds have been queued, rather than once per bid.
        activity.subGameBidsAdapter.notifyDataSetChanged()
        activity.refreshBidSubmit()
    }
}
