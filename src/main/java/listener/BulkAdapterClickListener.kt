/*
 * Connects grid taps to the screen's bid queue. BidFlow.addPoints updates the bid list and returns
 * the digit's new total, which the cell then shows. The calculator recomputes after every change.
 */
package listener

import com.evveza.model.home.sugGame.SingleDigitBulkModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitBulkActivity
import game.GameType
import gameplay.BidFlow
import listeners.BulkListener

/**
 * Cells of the single digit bulk grid: a tap adds the points typed to that digit (merged into its
 * queued bid), a long press clears the digit.
 */
class BulkAdapterClickListener(private val activity: SingleDigitBulkActivity) : BulkListener {
    override fun onBulkClick(position: Int, model: Any?) {
        val cell = model as? SingleDigitBulkModel ?: return
        val total = BidFlow.addPoints(
            activity, activity.bidSubmitList, cell.gameDigit.toString(),
            activity.binding.incGameDateType.etPoints.text.toString(),
            GameType.SINGLE_DIGIT_BULK, activity.gameType, activity.pickupDate
        ) ?: return
        cell.gamePoint = total
        // Increases by one for each accepted tap on this digit.
        cell.noOfSelectedDigit += 1
        activity.bidsAdapter?.notifyItemChanged(position)
        activity.bidCalculator.refresh()
    }

    override fun onBulkLongClick(position: Int, model: Any?) {
        val cell = model as? SingleDigitBulkModel ?: return
        // Matches queued bids by the digit's text form, the same key given to addPoints, so every
        // bid for that digit is removed.
        activity.bidSubmitList.removeAll { it.bidDigit == cell.gameDigit.toString() }
        cell.gamePoint = 0
        cell.noOfSelectedDigit = 0
        activity.bidsAdapter?.notifyItemChanged(position)
        activity.bidCalculator.refresh()
    }
}
