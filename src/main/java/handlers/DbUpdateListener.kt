/*
 * Reloads the jackpot page when the socket reports a data change, moving to the UI thread first.
 */
package handlers

import com.evveza.ui.fragment.game.FragmentGameJackpot
import io.socket.emitter.Emitter
import rg.Logger

/** db_update on the socket ([code] 4: the jackpot page): the page reloads. */
class DbUpdateListener(private val fragment: FragmentGameJackpot, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.log("tagSocketManager", "response db_update::- ${args.firstOrNull()}")
        // The event is logged first and only then dropped if the fragment has no activity.
        val activity = fragment.activity ?: return
        // The isAdded check runs on the UI thread, after the hop, so a fragment detached in
        // between is skipped.
        activity.runOnUiThread { if (fragment.isAdded) fragment.fetchData() }
    }
}
