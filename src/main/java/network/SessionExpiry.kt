/*
 * Decides who handles an HTTP 401 from ApiClient. When a screen takes over, the call's failure
 * callback is skipped; otherwise the result is false and the caller falls back to onFailure.
 */
package network

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.evveza.ui.base.BasePopUsActivity
import com.evveza.ui.dialog.alert.session.DialogSessionExpiredPleaseLogin

/**
 * What happens when the server answers HTTP 401 (the session is gone): a BasePopUsActivity screen runs its
 * unauthorized handling (sign-out sheet), any other screen shows the session-expired sheet (once).
 * Returns false when [context] is no screen, so the call's failure callback gets the message.
 */
internal fun handleUnauthorized(context: Context, message: String): Boolean {
    // Branch order matters: a BasePopUsActivity that is also a FragmentActivity takes the first
    // branch.
    when (context) {
        is BasePopUsActivity -> context.unauthorizedAlertManage(message)
        is FragmentActivity -> {
            val fm = context.supportFragmentManager
            // Showing a dialog after the state is saved would throw, and the tag lookup stops
            // parallel 401s from stacking several sheets. Either way the function returns true.
            if (!fm.isStateSaved && fm.findFragmentByTag(SESSION_EXPIRED_TAG) == null) {
                DialogSessionExpiredPleaseLogin().show(fm, SESSION_EXPIRED_TAG)
            }
        }
        else -> return false
    }
    return true
}

private const val SESSION_EXPIRED_TAG = "tagSessionExpired"
