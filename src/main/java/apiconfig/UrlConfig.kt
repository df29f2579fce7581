package apiconfig

import android.content.Context
import com.evveza.R

/**
 * Where the app's server is: one setting for HTTP and socket.io. [baseUrlOverride] wins when set (tests point it at
 * their MockWebServer), else the string resource R.string.base_url.
 */
object UrlConfig {
    /** API version the app speaks, sent with requests. */
    const val version: String = "v1"

    /** Set to replace R.string.base_url (must end with "/"); null goes back to the resource. */
    @JvmStatic
    var baseUrlOverride: String? = null

    private var resourceBaseUrl: String? = null

    /** The base URL of the server, ending with "/". */
    @JvmStatic
    fun baseUrl(context: Context): String {
        baseUrlOverride?.let { return withSlash(it) }
        val url = withSlash(context.applicationContext.getString(R.string.base_url))
        resourceBaseUrl = url
        return url
    }

    /** Base of uploaded images and documents (the same server; the application reads its resource at start). */
    val IMAGE_BASE_URL: String
        get() = baseUrlOverride?.let { withSlash(it) } ?: resourceBaseUrl ?: "http://127.0.0.1:3000/"

    /** Joins [path] (relative like "auth/check-device", or absolute) onto the base URL. */
    @JvmStatic
    fun urlOf(context: Context, path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://")) path else baseUrl(context) + path.trimStart('/')

    private fun withSlash(url: String) = if (url.endsWith("/")) url else "$url/"
}
