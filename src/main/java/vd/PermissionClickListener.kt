/*
 * Sends the permission screen's clicks through CricketMatchChecker. One click opens the app's
 * settings page. The other requests the notification permission, or, when it is already held,
 * calls the activity's own onRequestPermissionsResult, so both cases end in the same result
 * handling.
 */
package vd

import android.content.pm.PackageManager
import android.view.View
import com.evveza.ui.activity.other.PermissionsAppActivity
import jc.CricketMatchChecker

/**
 * Clicks of PermissionsAppActivity; [code] picks the action.
 * 0: the toolbar's settings button opens the app's page in system settings;
 * 1: "Allow permission" asks for the notification permission (request code 2); when it is held
 * already, the screen goes on as if it had just been granted.
 */
class PermissionClickListener(private val activity: PermissionsAppActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.startActivity(CricketMatchChecker.settingsIntent(activity))
            1 -> {
                val helper = CricketMatchChecker()
                if (helper.hasPermission(activity, 2)) {
                    val permissions = helper.permissionsFor(2)
                    // The grant array is as long as permissionsFor(2) and holds PERMISSION_GRANTED
                    // for every entry, so the two arrays match in size as they would in a system
                    // callback.
                    activity.onRequestPermissionsResult(2, permissions, IntArray(permissions.size) { PackageManager.PERMISSION_GRANTED })
                } else {
                    helper.requestPermission(activity, 2)
                }
            }
        }
    }
}
