/*
 * Only code 0 sets the flag to true, so both a disconnect and a connect error mark the socket as
 * disconnected.
 */
package socket

import io.socket.emitter.Emitter
import rg.Logger

/** Connection events of the app's socket; [code] 0 connected, 1 disconnected, 2 connect error. */
class SocketStateListener(private val code: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        SocketSession.isConnected = code == 0
        Logger.log("tagSocketManager", "state $code ${args.firstOrNull() ?: ""}")
    }
}
