/*
 * Each instance serves one button by code. Codes other than 0 to 2 do nothing.
 */
package updatedialog

import android.view.View
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate

/**
 * Button of the update sheet; [code] 0 "Update now" downloads and installs, 1 "Later" and 2 close close it and go on
 * with the launch (the device check), as closing the update prompt does.
 */
class AppUpdateClickListener(private val dialog: DialogAppUpdate, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> dialog.handleUpdateClick()
            1, 2 -> {
                // The host is read before dismissing, because a detached DialogFragment gives null
                // for activity. The dismiss runs only while added and tolerates saved state. A
                // host other than LaunchAppActivity is only closed.
                val launch = dialog.activity as? LaunchAppActivity
                if (dialog.isAdded) dialog.dismissAllowingStateLoss()
                launch?.let { LaunchAppActivity.checkDevice(it) }
            }
        }
    }
}
