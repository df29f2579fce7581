/*
 * One class serves as both an activity-result callback and an insets listener for the dashboard,
 * with code choosing the behaviour. Every result is logged, but only code 0 acts on it, and only
 * code 3 changes padding when insets arrive.
 */
package dashboard

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.evveza.ui.activity.dashboard.DashboardActivity
import jc.CricketMatchChecker
import rg.Logger

/**
 * Results and insets of the dashboard; [code]: 0 back from the app settings (notification
 * permission): refresh home when granted now; 1 back from another screen; 2 back from the support
 * chat; 3 window insets: the screen keeps clear of the status and navigation bars.
 */
class DashboardCallbacks(
    private val activity: DashboardActivity,
    private val code: Int
) : ActivityResultCallback<ActivityResult>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: ActivityResult) {
        Logger.log("tagActivity", "Dashboard result $code : ${result.resultCode}")
        // Home is refreshed only when the permission check passes on return; otherwise it stays as
        // it is.
        if (code == 0 && CricketMatchChecker().hasPermission(activity, 2)) {
            activity.refreshHomeFragment()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (code == 3) {
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding equal to the system bars keeps the content out from under the status and
            // navigation bars.
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        }
        // The insets are passed on unconsumed, so child views still receive them.
        return insets
    }
}
