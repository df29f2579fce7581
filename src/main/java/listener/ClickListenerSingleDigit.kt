/*
 * Handles every click on the single digit screen in one class, choosing the branch by the code
 * fixed at construction. Any code other than 0 or 1 does nothing.
 */
package listener

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import gameplay.BidFlow

/**
 * Clicks of the single digit screen: [code] 0 the toolbar (back), 1 the game-type selector
 * (loads the day session and offers Open/Close).
 */
class ClickListenerSingleDigit(private val activity: SingleDigitActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            // The selector receives the current game type and the queued bids. The value chosen
            // comes back through the lambda and is applied to the screen.
            1 -> BidFlow.chooseGameType(activity, activity.gameType, activity.bidSubmitList) {
                activity.applyGameType(it)
            }
        }
    }
}
