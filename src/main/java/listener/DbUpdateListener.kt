/*
 * Logs each db_update event with its first argument, then reloads the starline fragment on the
 * main thread.
 */
package listener

import com.evveza.ui.fragment.game.FragmentGameStarline
import io.socket.emitter.Emitter
import rg.Logger

/** db_update on the socket ([code] 5: the starline page): the page reloads. */
class DbUpdateListener(private val fragment: FragmentGameStarline, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.log("tagSocketManager", "response db_update::- ${args.firstOrNull()}")
        // A detached fragment has no activity, so the event is dropped.
        val activity = fragment.activity ?: return
        // isAdded is checked again inside the posted block, because the fragment can be removed
        // before the block runs.
        activity.runOnUiThread { if (fragment.isAdded) fragment.loadData() }
    }
}
