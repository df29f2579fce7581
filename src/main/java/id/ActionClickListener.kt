/*
 * Click handler for the triple pana screen, chosen by code. Code 0 gives BidFlow.chooseGameType
 * the current session and the queued bids, then writes the picked session back. Code 1 closes the
 * screen.
 */
package id

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.TriplePanaGameActivity
import gameplay.BidFlow

/**
 * Clicks of the triple pana screen: [code] 0 the game-type selector (loads the day session and
 * offers Open/Close), 1 the toolbar back.
 */
class ActionClickListener(private val activity: TriplePanaGameActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            // The session changes only inside the callback, once a choice has been made.
            0 -> BidFlow.chooseGameType(activity, activity.gameSession, activity.bidList) {
                // setGameSession receives the picked value.
                activity.setGameSession(it)
            }
            1 -> activity.finish()
        }
    }
}
