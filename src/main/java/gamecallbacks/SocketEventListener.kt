/*
 * Logs every cricket bazaar socket event with its first argument. Only code 0 goes on to reload
 * the page's home data, and that reload is posted to the UI thread.
 */
package gamecallbacks

import com.evveza.ui.fragment.game.FragmentGameCricketBazaar
import io.socket.emitter.Emitter
import rg.Logger

/** Socket events of the cricket bazaar page; [code] 0 db_update (the page reloads), 1 wallet_update (logged). */
class SocketEventListener(private val fragment: FragmentGameCricketBazaar, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.log("tagSocketManager", "cricket bazaar event $code: ${args.firstOrNull()}")
        if (code != 0) return
        // A detached fragment has no activity, so the event is dropped after logging.
        val activity = fragment.activity ?: return
        activity.runOnUiThread { fragment.fetchHomeData() }
    }
}
