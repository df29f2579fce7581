/*
 * Acts on the user's answer to a session sheet. Blocked and unauthorized restart the app at the
 * launch screen in a fresh task, and maintenance closes the task's screens.
 */
package listeners

import android.content.Intent
import bi.BidInfo
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.base.BasePopUsActivity

/**
 * Callback of the session sheets of [activity]; [code] picks the sheet.
 * 0 account blocked and 2 unauthorized: the app starts again from the launch screen, signed out (the blocked sheet
 * ends the session here, the unauthorized one did when it showed);
 * 1 under maintenance: the app closes.
 */
class PopUpCallback(private val activity: BasePopUsActivity, private val code: Int) : BidInfo {
    override fun onBidInfo() {
        when (code) {
            0, 2 -> {
                // Only the blocked case clears the session here, so code 2 relies on the sheet's
                // own sign-out having already run.
                if (code == 0) activity.endSession()
                // NEW_TASK together with CLEAR_TASK drops every screen below the launch screen, so
                // Back cannot return to a signed-in screen.
                activity.startActivity(
                    Intent(activity, LaunchAppActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finishAffinity()
            }
            1 -> activity.finishAffinity()
        }
    }
}
