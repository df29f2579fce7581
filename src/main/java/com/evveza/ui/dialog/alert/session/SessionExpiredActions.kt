/*
 * Resets the session, closes the sheet and restarts at the launch screen.
 */
package com.evveza.ui.dialog.alert.session

import android.content.Intent
import android.view.View
import com.evveza.ui.LaunchAppActivity
import k0.ViewUtils

/** The sheet's login button: the ended session is cleared and the app starts again from the launch screen. */
fun DialogSessionExpiredPleaseLogin.onClick(view: View) {
    val activity = activity ?: return
    ViewUtils.resetSession(activity, false)
    dismissAllowingStateLoss()
    // The flags start a fresh task, and finishAffinity also finishes this activity and those below
    // it with the same affinity.
    activity.startActivity(
        Intent(activity, LaunchAppActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    )
    activity.finishAffinity()
}
