/*
 * Keeps one shared socket.io socket and lets listeners subscribe before or after it exists. Each
 * listener is wrapped so that its calls are posted to the main looper, and the wrapper is stored
 * against the original so off can find it. Until socket is set, subscriptions wait in a list;
 * setting a non-null socket attaches them all and empties the list. The waiting list's lock guards
 * both the list and the wrapper map.
 */
package pc

import android.os.Handler
import android.os.Looper
import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject

/**
 * Holds the app's one socket.io connection (made by the dashboard against the server's base URL) and registers
 * event listeners on it. Listeners registered here (or through [emitter]) hear their events on the main thread;
 * those registered while no socket is set are kept and attached when it is set.
 */
object SocketManager {
    private val main = Handler(Looper.getMainLooper())
    private val waiting = ArrayList<Pair<String, Emitter.Listener>>()
    /**
     * Keyed by listener alone, so registering the same listener again replaces its stored wrapper.
     */
    private val onMainOf = HashMap<Emitter.Listener, Emitter.Listener>()

    @JvmStatic
    var socket: Socket? = null
        set(value) {
            field = value
            // Listeners already on a previous socket are not moved to the new one, and setting
            // null attaches nothing.
            if (value != null) synchronized(waiting) { waiting.forEach { (e, l) -> value.on(e, l) }; waiting.clear() }
        }

    /** An event emitter for listeners that subscribe directly: `on` registers through [event], `off` removes through [off]. */
    val emitter: Emitter? = object : Emitter() {
        override fun on(event: String, fn: Listener): Emitter = apply { event(event, fn) }
        override fun off(event: String, fn: Listener): Emitter = apply { SocketManager.off(event, fn) }
    }

    /** Listens to [event] on the main thread (the listener stays until removed with [off]). */
    fun event(event: String, listener: Emitter.Listener) {
        val onMain = Emitter.Listener { args -> main.post { listener.call(*args) } }
        synchronized(waiting) {
            onMainOf[listener] = onMain
            // With no socket yet, the wrapper is queued and attaches when socket is set.
            socket?.on(event, onMain) ?: waiting.add(event to onMain)
        }
    }

    /** Stops [listener], registered through [event], hearing [event]. */
    fun off(event: String, listener: Emitter.Listener) {
        synchronized(waiting) {
            val onMain = onMainOf.remove(listener) ?: return
            socket?.off(event, onMain)
            waiting.remove(event to onMain)
        }
    }

    fun on(event: String, listener: Emitter.Listener) = event(event, listener)

    fun subscribe(event: String, listener: Emitter.Listener) = event(event, listener)

    /** Sends [data] under [event]. */
    fun emit(data: JSONObject, event: String) {
        socket?.emit(event, data)
    }
}
