/*
 * Adapter callback that acts only on code 21. It turns a points edit in a triple pana row into a
 * replacement bid on the owning screen, then refreshes the submit bar. Selection events are
 * ignored.
 */
package listener

import com.evveza.model.home.sugGame.TriplePanaGameModel
import com.evveza.ui.activity.dashboard.home.subGame.matka.TriplePanaGameActivity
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
                // A wrong owner type or a wrong item type ends the call without any effect.
                val activity = owner as? TriplePanaGameActivity ?: return
                val model = item as? TriplePanaGameModel ?: return
                // The replacement uses the screen's current session and pending date, so it lands
                // under the same session and date the screen is showing.
                BidFlow.replacePoints(
                    activity, activity.bidList, model.gameDigitString, model.gamePoint, GameType.TRIPLE_PANA,
                    activity.gameSession, activity.pendingDate
                )
                // The refresh runs after the replacement, so the submit totals include the new
                // points.
                activity.bidSubmitService.refresh()
            }
        }
    }
}
