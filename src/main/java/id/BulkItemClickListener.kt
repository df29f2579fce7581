/*
 * Handles taps and long presses on the pana bulk grid. A tap checks, in order, the session, the
 * points text, the points alone, and the points plus the largest total already queued on the
 * affected panas. It then queues one bid per pana through BidCalculator.addOrMerge and updates the
 * cell's points and bid count. Each queued bid carries the grid digit in sPdPtPDigit; the count
 * and the long-press removal both find a cell's bids through that tag.
 */
package id

import com.evveza.R
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.sugGame.SpDpTpBulkModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaBulkActivity
import fb.PanaData
import game.BidPointResult
import game.GameType
import gameplay.BidFlow
import listeners.BulkLongClickListener

/**
 * Cells of the single/double/triple pana bulk grid. A tap bids the points typed on every pana of
 * the cell's digit (single or double panas of that digit; for triple pana bulk the cell's own
 * pana, "111" ...), each merged into a bid already queued on that pana and session; the points
 * and the merged totals must be within the game's range, else the range alert shows and nothing
 * is added. A long press removes the digit's bids.
 */
class BulkItemClickListener(private val activity: SingleDoubleTriplePanaBulkActivity) : BulkLongClickListener {
    /**
     * Every failed check shows an alert and returns before anything is queued, so a tap either
     * adds bids for all of the digit's panas or adds none.
     */
    override fun onBulkClick(position: Int, model: Any?) {
        // Items that are not a SpDpTpBulkModel are ignored.
        val cell = model as? SpDpTpBulkModel ?: return
        // Starline games are always open: no session is chosen there.
        if (activity.bidType.isEmpty() && BidFlow.mainGame(activity) == 2) activity.bidType = "Open"
        // Read after the Starline default is applied, so that default counts for this tap. bidType
        // stays "Open" for later taps.
        val session = activity.bidType
        // With no game type chosen, the tap only shows an alert.
        if (session.isEmpty()) {
            alert(activity.getString(R.string.please_select_game_type))
            return
        }
        // Trimmed, so " 50 " counts as "50"; an empty result shows the enter-points alert.
        val text = activity.binding.incGameSpDpTpBulk.pointsInput.text.toString().trim()
        if (text.isEmpty()) {
            alert(activity.getString(R.string.please_enter_points))
            return
        }
        // The first check looks at the typed points on their own.
        val entered = activity.validateBidAmountText(activity, text, activity.gameType14)
        if (entered != BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(entered)
            return
        }
        // Parsed only after the validator has accepted the text.
        val points = text.toInt()
        // Picks the panas: double pana bulk uses the digit's double panas, triple pana bulk uses
        // only the cell's displayed pana, and any other type uses the digit's single panas. A
        // digit missing from panaMap gives an empty list.
        val panas: List<String> = when (activity.gameType14) {
            GameType.DOUBLE_PANA_BULK -> PanaData.panaMap[cell.gameDigit]?.doublePana.orEmpty()
            GameType.TRIPLE_PANA_BULK -> listOf(cell.gameDigitDisplay)
            else -> PanaData.panaMap[cell.gameDigit]?.singlePana.orEmpty()
        }
        // This game id marks every new bid and is used to match bids that are already queued.
        val gameId = BidFlow.providerGameId(activity)
        // For each pana it takes the first queued bid with the same digit, the same session
        // (case-insensitive) and the same game id, then keeps the largest amount. Example: 100
        // queued on one pana and 40 on another, with 50 typed, checks 150. No panas or no matches
        // gives 0.
        val queued = panas.maxOfOrNull { pana ->
            activity.bidSubmitList.firstOrNull {
                it.bidDigit == pana && it.gameSession.equals(session, true) && it.providerGameId == gameId
            }?.amount ?: 0
        } ?: 0
        // The merged total must pass as well, so repeated taps can't push any pana past the game's
        // range. A failure here leaves the list unchanged.
        val merged = activity.validateBidAmountText(activity, (queued + points).toString(), activity.gameType14)
        if (merged != BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(merged)
            return
        }
        // With no selected date, bids carry an empty date.
        val bidDate = activity.selectedPickupDate?.date.orEmpty()
        // Stays 0 when the pana list is empty.
        var amount = 0
        for (pana in panas) {
            val bid = BidFlow.newBid(activity, pana, points, session, bidDate, gameId)
            // Overwritten on every pass, so the cell ends up showing the queued points of the last
            // pana in the list, not their sum.
            amount = bid.queueFor(activity.bidSubmitList, cell.gameDigit)
        }
        cell.gamePoint = amount
        // Counts the queued bids tagged with this digit across all sessions and game ids.
        cell.noOfSelectedDigit = activity.bidSubmitList.count { it.sPdPtPDigit == cell.gameDigit }
        // Only this cell rebinds, while the whole bid list refreshes.
        activity.bulkAdapter?.notifyItemChanged(position)
        activity.bidsAdapter?.notifyDataSetChanged()
        activity.updateBidSection()
    }

    /**
     * A long press on a cell that is not a SpDpTpBulkModel does nothing.
     */
    override fun onBulkLongClick(position: Int, model: Any?) {
        val cell = model as? SpDpTpBulkModel ?: return
        // Removes every bid tagged with the cell's digit, whatever its session or game id.
        activity.bidSubmitList.removeAll { it.sPdPtPDigit == cell.gameDigit }
        activity.bidsAdapter?.notifyDataSetChanged()
        // Called before the cell is notified, so the rebind sees the models as refreshBulkModels
        // leaves them.
        activity.refreshBulkModels()
        activity.bulkAdapter?.notifyItemChanged(position)
        activity.updateBidSection()
    }

    /**
     * Wraps a plain message in a BidPointResult with CODE_EMPTY, so the session and points prompts
     * share the same alert path as range errors.
     */
    private fun alert(message: String) =
        activity.showBidAmountAlert(BidPointResult(BidPointResult.CODE_EMPTY, message))

    /** Queues this bid, marked with the grid digit [digit] it came from; returns its points now queued. */
    private fun BidSubmitGameModel.queueFor(bids: ArrayList<BidSubmitGameModel>, digit: Int): Int =
        bid.BidCalculator.addOrMerge(
            bids,
            BidSubmitGameModel(
                userId, providerId, providerGameId, bidDate, amount, bidDigit, providerType,
                gameSession, gameSessionDisplayed, gameType, digit
            )
        ).amount
}
