/*
 * Runs the action that [code] selects when invoked as a no-argument function; any code other than
 * 29 makes the call a no-op.
 */
package listeners

import com.evveza.ui.activity.auth.EnterMobileNumberActivity

/**
 * Callback; [code] picks the action.
 * 29: the notification-permission sheet of the mobile-number screen was accepted: ask for the
 * permission (request code 2; the answer comes to onRequestPermissionsResult).
 */
class PaginationCallback(private val owner: Any?, private val code: Int) : () -> Unit {
    override fun invoke() {
        when (code) {
            29 -> {
                // A null owner, or one that is not that screen, ends the call quietly instead of
                // throwing.
                val activity = owner as? EnterMobileNumberActivity ?: return
                activity.permissionHelper.requestPermission(activity, 2)
            }
        }
    }
}
