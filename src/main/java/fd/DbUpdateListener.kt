/*
 * Reacts to a socket db_update event by reloading the list of the screen it was registered for,
 * with code choosing which activity type and reload call apply. The event's first argument is only
 * logged; its contents do not steer the reload.
 */
package fd

import android.app.Activity
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity
import io.socket.emitter.Emitter
import rg.Logger

/**
 * db_update on the socket: the screen's list reloads; [code] 0 starline slots, 1 a market's
 * games, 2 a jackpot slot's games, 3 jackpot slots.
 */
class DbUpdateListener(private val activity: Activity, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        Logger.log("tagSocketManager", "response db_update::- ${args.firstOrNull()}")
        // Screen reloads touch views, so the work is posted to the main thread. The finishing
        // check sits inside the posted block because the activity can close before it runs.
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            when (code) {
                0 -> (activity as? StarLineGameSlotActivity)?.loadGameData()
                1 -> (activity as? StarLineGamesActivity)?.loadGames()
                2 -> (activity as? JackpotGameListActivity)?.loadGames()
                3 -> (activity as? JackpotGameSlotActivity)?.loadData()
            }
        }
    }
}
