/*
 * Reacts to home-screen socket events by moving to the UI thread. Depending on the code given at
 * construction, it either rebuilds the CMS buttons or broadcasts a balance refresh.
 */
package gg

import broadcast.BroadcastActions
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import com.evveza.ui.fragment.FragmentHome
import io.socket.emitter.Emitter
import rg.Logger

/**
 * Socket events of the home screen; [code]: 0 db_update (data changed: the quick actions are read
 * again), 1 wallet_update (the balance changed: the stored balance is fetched again).
 */
class SocketEventListener(
    private val fragment: FragmentHome,
    private val code: Int
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // The listener may be called off the main thread. Without an attached activity there is no
        // UI thread to post to, so the event is dropped.
        val activity = fragment.activity ?: return
        Logger.log(fragment.homeTag, "socket event $code: ${args.firstOrNull()}")
        activity.runOnUiThread {
            // The fragment can be detached between posting and running, so the work is skipped
            // then. Codes other than 0 and 1 do nothing.
            if (!fragment.isAdded) return@runOnUiThread
            when (code) {
                0 -> fragment.setupCmsButtons()
                1 -> LocalBroadcastManager.getInstance(activity)
                    .sendBroadcast(Intent(BroadcastActions.getAction(BroadcastActions.ACCOUNT_BALANCE)))
            }
        }
    }
}
