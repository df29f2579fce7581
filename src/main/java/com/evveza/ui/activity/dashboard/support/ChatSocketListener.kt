/*
 * One instance per event; the code fixed at construction picks the activity method that gets the
 * payload.
 */
package com.evveza.ui.activity.dashboard.support

import io.socket.emitter.Emitter

/**
 * Chat socket events of [activity]; [code]: 0 get-open-ticket, 1 create-ticket,
 * 2 get-ticket-messages, 3 receive-message, 4 ticket-updated, 5 submit-rating. The answer (a JSON
 * object) is handled on the main thread.
 */
class ChatSocketListener(private val activity: SupportChatActivity, private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        // Only the first argument is used, as its string; when there is no argument, or it is
        // null, the event is ignored.
        val payload = args.firstOrNull()?.toString() ?: return
        activity.runOnUiThread {
            // A late answer for a closing screen is dropped.
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            // An exception from a handler is printed, not thrown.
            try {
                when (code) {
                    0 -> activity.onOpenTicket(payload)
                    1 -> activity.onTicketCreated(payload)
                    2 -> activity.onTicketMessages(payload)
                    3 -> activity.onReceiveMessage(payload)
                    4 -> activity.onTicketUpdated(payload)
                    5 -> activity.onRatingSubmitted(payload)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
