/*
 * Runs as a coroutine body: builds the digit list from the two check boxes, queues one bid per
 * digit through BidFlow, then redraws the queued list.
 */
package handlers

import com.evveza.ui.activity.dashboard.home.subGame.matka.OddEvenGameActivity
import gameplay.BidFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the odd even bids: the points on each odd digit (1 3 5 7 9) and/or each even digit
 * (0 2 4 6 8) as ticked, each merged into a bid already queued on that digit.
 */
class BidSubmitHandler(private val activity: OddEvenGameActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val points = activity.pointsValue.toString()
        val digits = ArrayList<Int>()
        if (activity.oddChecked) digits.addAll(listOf(1, 3, 5, 7, 9))
        // With both boxes ticked all ten digits are queued, odd ones first. With neither ticked
        // nothing is queued, but the view still refreshes.
        if (activity.evenChecked) digits.addAll(listOf(0, 2, 4, 6, 8))
        for (digit in digits) {
            // A null result stops the loop, so the digits after a refused one stay unqueued while
            // the earlier ones remain.
            BidFlow.addPoints(
                activity, activity.bidList, digit.toString(), points, activity.gameType11,
                activity.selectedGameType, activity.pickupDate9, activity.starLineId
            ) ?: break
        }
        activity.refreshBidView()
        activity.myBidsAdapter?.notifyDataSetChanged()
    }
}
