/*
 * Expands one jodi into its group and queues one bid per member through BidFlow. The points are
 * read once from the field, before the loop.
 */
package groupjodi

import com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity
import fb.PanaData
import gameplay.BidFlow

/**
 * Queues the group of [jodi] (see [PanaData.groupJodis]) with the points entered, each jodi
 * merged into a bid already queued on it; then clears the fields and shows the list.
 */
suspend fun submitGroupJodiBids(jodi: String, activity: GroupJodiActivity) {
    val points = activity.binding.incJodiDigitGame.etPoints.text.toString()
    for (each in PanaData.groupJodis(jodi)) {
        // A null result from addPoints stops the loop, so jodis after a refused one are not
        // queued, while those already queued stay.
        BidFlow.addPoints(
            activity, activity.bidList, each, points, activity.gameCategory,
            activity.session, activity.pickupDate, activity.gameId
        ) ?: break
    }
    // The fields are cleared and the list redrawn even when the loop stopped early.
    activity.binding.incJodiDigitGame.etDigit.setText("")
    activity.binding.incJodiDigitGame.etPoints.setText("")
    activity.myBidsAdapter.notifyDataSetChanged()
    activity.updateBidList()
}
