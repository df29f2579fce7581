/*
 * Routes a click on the group jodi screen either to closing it or to validating and queuing bids,
 * chosen by the code given at construction. Other codes do nothing.
 */
package groupjodi

import android.view.View
import com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity

/**
 * Clicks of the group jodi screen: [code] 0 the toolbar back, 1 the add button (queues the
 * group's bids).
 */
class ActivityClickListener(private val activity: GroupJodiActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> activity.validateAndSubmit()
        }
    }
}
