/*
 * Volatile flag written by the socket's event listeners and readable from any thread.
 */
package socket

/** Whether the app's socket is connected right now (kept by [SocketStateListener]). */
object SocketSession {
    @Volatile
    var isConnected: Boolean = false
}
