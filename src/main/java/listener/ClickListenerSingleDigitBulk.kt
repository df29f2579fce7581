/*
 * Handles clicks on the single digit bulk screen, choosing the branch by the fixed code. The codes
 * are the reverse of ClickListenerSingleDigit's: here 0 is the selector and 1 is back.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitBulkActivity
import gameplay.BidFlow

/**
 * Clicks of the single digit bulk screen: [code] 0 the game-type selector (loads the day session
 * and offers Open/Close), 1 the toolbar (back).
 */
class ClickListenerSingleDigitBulk(private val activity: SingleDigitBulkActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // The current game type and the queued bids go to the selector. The chosen value is
            // applied to the screen through the lambda.
            0 -> BidFlow.chooseGameType(activity, activity.gameType, activity.bidSubmitList) {
                activity.applyGameType(it)
            }
            1 -> activity.finish()
        }
    }
}
