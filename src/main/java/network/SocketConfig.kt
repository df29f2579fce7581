/*
 * Points socket connections at the image base URL, which is read afresh on every access.
 */
package network

import apiconfig.UrlConfig

/** Where the app's socket.io connections go: the same server as the HTTP API (see [UrlConfig]). */
object SocketConfig {
    val socketUrl: String
        get() = UrlConfig.IMAGE_BASE_URL
}
