package pc

import io.socket.client.Socket
import io.socket.emitter.Emitter
import org.json.JSONObject

/**
 * Holds the app's one socket.io connection (made by the dashboard against the server's base URL) and registers
 * event listeners on it; every call is a no-op while no socket is set.
 */
object SocketManager {
    @JvmStatic
    var socket: Socket? = null

    /** The socket as an event emitter, for listeners that subscribe directly. */
    val emitter: Emitter?
        get() = socket

    /** Listens to [event] (the listener stays until removed with `socket.off`). */
    fun event(event: String, listener: Emitter.Listener) {
        socket?.on(event, listener)
    }

    fun on(event: String, listener: Emitter.Listener) = event(event, listener)

    fun subscribe(event: String, listener: Emitter.Listener) = event(event, listener)

    /** Sends [data] under [event]. */
    fun emit(data: JSONObject, event: String) {
        socket?.emit(event, data)
    }
}
