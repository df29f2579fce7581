/*
 * The jodi screen launches this suspend function object to turn its open and close digits into
 * jodi bids. It fills jodis, then hands each distinct entry to BidFlow.addPoints along with the
 * activity's points, game mode, session, pickup date and game id. Finally it clears the three
 * input fields and refreshes the bid list.
 */
package id

import com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity
import gameplay.BidFlow
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the digit based jodis: with an open digit d every jodi d0..d9, with a close digit d every
 * jodi 0d..9d (both: the two sets, without repeats), each with the points entered, merged into a
 * bid already queued on it; [jodis] collects them. Then clears the fields and shows the list.
 */
class ValidateBidCoroutine(
    private val openValid: Boolean,
    private val jodis: ArrayList<String>,
    private val openDigit: String,
    private val closeDigit: String,
    private val activity: DigitBasedJodiActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only the close digit is checked here; the open digit's check arrives from the caller as
        // openValid.
        val closeValid = closeDigit.length == 1 && closeDigit[0].isDigit()
        if (openValid) (0..9).forEach { jodis.add("$openDigit$it") }
        if (closeValid) (0..9).forEach { jodis.add("$it$closeDigit") }
        // distinct drops repeats. For example, open 3 and close 5 give 30..39 and 05..95, where 35
        // appears twice, so 19 bids result. Entries already in jodis before the call are included
        // too.
        for (jodi in jodis.distinct()) {
            // A null result stops the loop, so the remaining jodis are not queued.
            BidFlow.addPoints(
                activity, activity.bidList, jodi, activity.points.toString(), activity.gameMode,
                activity.openClose, activity.pickupDate, activity.gameId
            ) ?: break
        }
        // The fields are cleared and the list is refreshed even when the loop stopped early.
        activity.binding.bidLayout.edtJodiOpen.setText("")
        activity.binding.bidLayout.edtJodiClose.setText("")
        activity.binding.bidLayout.edtBidPoint.setText("")
        activity.bidsAdapter?.notifyDataSetChanged()
        activity.updateBidSection()
    }
}
