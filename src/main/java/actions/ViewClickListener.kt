/*
 * Handles three clicks on the SP/DP motor screen: the toolbar back (finishes the screen), the date
 * selector (BidFlow.pickDate with the game's name) and the clear button (empties the digit and
 * point fields). Codes other than 0 to 2 do nothing.
 */
package actions

import gameplay.BidFlow
import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity

/**
 * Clicks of the SP / DP motor screen: [code] 0 the toolbar back, 1 the date selector (offers the
 * game's date), 2 the clear button (empties the digit and point fields).
 */
class ViewClickListener(private val activity: SpDpMotorGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> BidFlow.pickDate(activity, activity.gameName)
            2 -> {
                activity.binding.incGameSpDP.etDigits.setText("")
                activity.binding.incGameSpDP.etPoints.setText("")
            }
        }
    }
}
