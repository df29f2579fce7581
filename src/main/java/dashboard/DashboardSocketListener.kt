/*
 * Receives the dashboard's socket events and applies them on the UI thread. Count events update
 * the bell badge, ticket events are parsed and passed to the activity, and anything else is
 * logged.
 */
package dashboard

import com.evveza.model.support.SocketModelObjectWrapper
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.google.gson.Gson
import io.socket.emitter.Emitter

/**
 * Socket events of the dashboard; [code]: 0 get-notification-count and 1 notification-read (the
 * bell's badge shows the unread count), 2 get-open-ticket, 3 create-ticket, 4 ticket-updated and
 * 5 submit-rating (the support ticket the chat button follows), 6 receive-message (logged).
 */
class DashboardSocketListener(
    private val activity: DashboardActivity,
    private val code: Int
) : Emitter.Listener {

    override fun call(vararg args: Any?) {
        // Null arguments become "" before firstOrEmpty picks the payload.
        val payload = DashboardActivity.firstOrEmpty(args.map { it ?: "" }.toTypedArray<Any>())
        activity.runOnUiThread {
            // Events that arrive after the screen started closing are dropped, so no view of a
            // dead screen is touched.
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            when (code) {
                0, 1 -> activity.updateNotificationBadge(payload)
                2, 3, 4, 5 -> try {
                    // Gson returns null for an empty payload and throws on malformed JSON; in both
                    // cases the ticket stays as it was.
                    val wrapper = Gson().fromJson(payload, SocketModelObjectWrapper::class.java)
                    if (wrapper != null) activity.applyTicket(wrapper)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                else -> activity.logDebug("receive-message $payload")
            }
        }
    }
}
