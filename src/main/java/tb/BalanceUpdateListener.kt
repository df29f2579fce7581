/*
 * Runs with the reloaded balance. When there is one and the screen is still open, it sends two
 * in-app broadcasts, balance first and user info second, to the receivers registered for those
 * actions in this process.
 */
package tb

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions

/** After a balance reload: a stored new balance is announced, so every screen showing it reads it again. */
class BalanceUpdateListener(private val activity: Activity) : (Double?) -> Unit {
    override fun invoke(balance: Double?) {
        if (balance == null || activity.isFinishing) return
        val manager = LocalBroadcastManager.getInstance(activity)
        manager.sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.BALANCE_UPDATED)))
        manager.sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.USER_INFO)))
    }
}
