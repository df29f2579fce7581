/*
 * Shows the mPIN / Touch ID sheet when run, at most one at a time, found again by [TAG].
 */
package ef

import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.manageSecurity.DialogMPinTouchIdFragment

/** Told by the session timer that the app sat idle too long: the mPIN / Touch ID lock sheet covers the screen. */
class SessionExpiryListener(private val activity: BaseActivity) : Runnable {
    override fun run() {
        // Showing a dialog fragment after the state is saved throws, so a screen that is dead or
        // has saved its state skips it.
        if (!activity.isAlive() || activity.supportFragmentManager.isStateSaved) return
        if (activity.supportFragmentManager.findFragmentByTag(TAG) != null) return
        DialogMPinTouchIdFragment().show(activity.supportFragmentManager, TAG)
    }

    companion object {
        const val TAG = "tagSessionLock"
    }
}
