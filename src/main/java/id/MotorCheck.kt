/*
 * A suspend function object run with a coroutine scope that queues a whole panel group at once. It
 * checks the entered points once for the screen's game kind, then calls addOrMergeBid for every
 * pana in the group under the game id of that pana's kind. Finally it clears both inputs and
 * refreshes the list and submit view. A failed check alerts and queues nothing.
 */
package id

import com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity
import fb.PanaData
import fb.PanelGroupData
import game.BidPointResult
import kotlinx.coroutines.CoroutineScope

/**
 * Queues the panel group of [panel] (see [PanelGroupData.groupOf]): every pana of the group with
 * the points entered, under the game id of its kind (single, double or triple pana; the screen's
 * game when that id is unknown), merged into a bid already queued on it. Then clears the fields
 * and shows the list.
 */
class MotorCheck(
    private val panel: String,
    private val activity: PanelGroupActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Validated once for the whole group, not for each pana.
        val result = activity.validateBidAmountText(activity, activity.points.toString(), activity.gameKind)
        if (result != BidPointResult.BID_POINT_VALID) {
            activity.showBidAmountAlert(result)
            return
        }
        // Cleared only after the points pass validation.
        activity.alertShown = false
        // The group's panas are queued one by one in the order groupOf returns them.
        for (pana in PanelGroupData.groupOf(panel)) {
            // Checked in order: single pana, then double pana, and anything else counts as triple.
            // An empty id falls back to activity.gameId.
            val gameId = when {
                PanaData.isSinglePana(pana) -> activity.singlePanaId
                PanaData.isDoublePana(pana) -> activity.doublePanaId
                else -> activity.triplePanaId
            }.ifEmpty { activity.gameId }
            // addOrMergeBid's second argument is the bid's game id, its third the pana.
            PanelGroupActivity.addOrMergeBid(activity, gameId, pana)
        }
        // The inputs are cleared only after every pana has been queued.
        activity.binding.incPanelGroup.panelInput.setText("")
        activity.binding.incPanelGroup.pointsInput.setText("")
        activity.bidsAdapter.notifyDataSetChanged()
        // Runs after the adapter notify, with all of the group's bids already queued.
        activity.updateBidSubmitView()
    }
}
