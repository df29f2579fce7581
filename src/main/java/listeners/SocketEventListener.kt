/*
 * Turns a socket.io event into a session sheet. The first event argument becomes a JSONObject on
 * the socket's thread, and the sheet for [code] is then shown on the main thread.
 */
package listeners

import com.evveza.ui.base.BasePopUsActivity
import io.socket.emitter.Emitter
import org.json.JSONObject

/**
 * Socket event of the session, handled on [activity]'s main thread; [code] picks the event.
 * 0 "user_banned": the account-blocked sheet; 1 "under_maintenance": the maintenance sheet;
 * 2 "userDisconnect": the unauthorized sheet (signed out), with the event's message.
 */
class SocketEventListener(private val activity: BasePopUsActivity, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // A JSONObject is used as is. A string is parsed, and text that is not JSON becomes
        // {"message": text}. Any other value, or no argument, gives null.
        val json = when (val first = args.firstOrNull()) {
            is JSONObject -> first
            is String -> try { JSONObject(first) } catch (e: Exception) { JSONObject().put("message", first) }
            else -> null
        }
        activity.runOnUiThread {
            // Events that arrive while the screen is closing are dropped, so no sheet opens on a
            // screen that is going away.
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            when (code) {
                0 -> activity.showAccountBlockedDialog(json)
                1 -> activity.showUnderMaintainsDialog(json)
                // A null json or a missing field gives an empty message.
                2 -> activity.unauthorizedAlertManage(json?.optString("message").orEmpty())
            }
        }
    }
}
