/*
 * A click throttle and two readers of stored account data.
 */
package extensions

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.evveza.model.auth.UserInfo
import k0.ViewUtils
import utils.KEY_BALANCE
import utils.getValue

/** Runs [action] on a click of [view], ignoring a second click within 600 ms. */
fun setClickAction(view: View, action: () -> Unit) {
    // Kept per call, so each view gets its own window; -1 lets the first click through.
    var last = -1L
    view.setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // With clicks at 1000, 1400 and 1700 ms, the first runs, 1400 is ignored without moving
        // last, and 1700 is 700 ms on and runs.
        if (last < 0 || now - last >= 600) {
            last = now
            action()
        }
    }
}

/** The signed-in user's stored wallet balance ("" when none is stored). */
fun getAccountBalance(context: Context): String = getValue(context, KEY_BALANCE)

/** The signed-in user's stored profile, or null. */
fun getUserInfo(context: Context): UserInfo? = ViewUtils.getUserInfo(context)
