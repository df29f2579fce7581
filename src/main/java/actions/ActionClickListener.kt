/*
 * Handles the group jodi jackpot screen's place and back clicks. Code 0 hands the click to a bid
 * submit listener built with code 14, and code 1 finishes the screen.
 */
package actions

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.GroupJodiJackpotActivity
import listeners.BidSubmitClickListener

/**
 * Clicks of the group jodi jackpot screen: [code] 0 its place button (the typed jodis go to the
 * submit summary), 1 the toolbar back.
 */
class ActionClickListener(private val activity: GroupJodiJackpotActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> BidSubmitClickListener(activity, 14).onClick(v)
            1 -> activity.finish()
        }
    }
}
