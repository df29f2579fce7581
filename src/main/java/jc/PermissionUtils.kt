/*
 * A shortcut over CricketMatchChecker for group 1. It either runs the callback at once or starts
 * the system request.
 */
package jc

import android.app.Activity

/** Asks for the storage permission (group 1) that picking a picture needs. */
object PermissionUtils {
    /**
     * Asks for the permission; the answer comes to the activity's onRequestPermissionsResult
     * (request code 1). When nothing has to be asked, [onGranted] runs at once.
     */
    fun requestPermission(activity: Activity, onGranted: Runnable?) {
        val helper = CricketMatchChecker()
        // onGranted is not kept after a request is made, so the activity has to act on the result
        // itself.
        if (helper.hasPermission(activity, 1)) onGranted?.run() else helper.requestPermission(activity, 1)
    }
}
