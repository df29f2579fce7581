/*
 * Holds the chat's single socket.io client. init builds it once, with the token in the query.
 * registerConnectionListeners and addListener do nothing until init has created the socket.
 * Pending events are keyed by name, so queuing one event twice keeps only the latest payload, and
 * they are sent in the order first queued.
 */
package socket

import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import network.SocketConfig
import rg.Logger
import java.net.URISyntaxException

/**
 * The support chat's socket.io connection (its own token). Events to send while it is not
 * connected are kept as pending and sent when it connects; listeners are kept by event name.
 */
object ChatSocketManager {
    private const val TAG = "tagSocketManagerChat"

    @JvmStatic
    var socket: Socket? = null

    private val pending = LinkedHashMap<String, Any>()
    private val listeners = HashMap<String, Emitter.Listener>()

    /** Makes the connection with [token] (once; later calls keep the existing one). */
    fun init(token: String) {
        if (socket != null) return
        try {
            val options = IO.Options().apply {
                reconnection = true
                transports = arrayOf("websocket")
                query = "token=$token"
            }
            socket = IO.socket(SocketConfig.socketUrl, options)
        } catch (e: URISyntaxException) {
            Logger.log(TAG, "URISyntaxException : ${e.message}")
        }
    }

    fun setPendingEmit(event: String, payload: Any) {
        synchronized(pending) { pending[event] = payload }
    }

    fun clearPendingEmit(event: String) {
        synchronized(pending) { pending.remove(event) }
    }

    /** Connects (if needed); [onConnected] runs once the connection is up. */
    fun reconnect(onConnected: () -> Unit) {
        val s = socket ?: return
        if (s.connected()) {
            onConnected()
            return
        }
        // once removes itself after the first connect, so onConnected runs a single time even if
        // the socket reconnects later.
        s.once(Socket.EVENT_CONNECT) { onConnected() }
        if (!s.connected()) s.connect()
    }

    /** On each (re)connection, sends what is pending. */
    fun registerConnectionListeners() {
        socket?.on(Socket.EVENT_CONNECT) {
            // The map is copied and cleared under its lock and the events are emitted outside it.
            // Events queued during a flush therefore wait for the next connect.
            val toSend = synchronized(pending) { LinkedHashMap(pending).also { pending.clear() } }
            toSend.forEach { (event, payload) -> socket?.emit(event, payload) }
            Logger.log(TAG, "connected")
        }
        socket?.on(Socket.EVENT_DISCONNECT) { Logger.log(TAG, "disconnected") }
    }

    fun addListener(event: String, listener: Emitter.Listener) {
        // Removing the old listener first takes it off the socket, so each event keeps at most one
        // attached listener.
        removeListener(event)
        listeners[event] = listener
        socket?.on(event, listener)
    }

    fun removeListener(event: String) {
        listeners.remove(event)?.let { socket?.off(event, it) }
    }
}
