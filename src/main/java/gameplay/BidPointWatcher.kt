/*
 * Validates the point field's current text with validateBidAmount and passes the result straight
 * to showBidAmountAlert. An empty field skips the check, so clearing it raises no alert.
 */
package gameplay

import androidx.appcompat.widget.AppCompatEditText
import com.evveza.ui.base.BaseGamePlayActivity
import game.GameType

/**
 * Live check of a point field: once the points typed are out of the game's range, the range
 * alert shows.
 */
class BidPointWatcher(
    private val activity: BaseGamePlayActivity,
    private val gameType: GameType,
    private val rangeMessage: String,
    private val editText: AppCompatEditText
) {
    fun check() {
        if (editText.text.isNullOrEmpty()) return
        activity.showBidAmountAlert(activity.validateBidAmount(activity, editText, gameType))
    }
}
