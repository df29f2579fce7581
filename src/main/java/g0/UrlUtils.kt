package g0

/** Request paths. */
object UrlUtils {
    /** [path] followed by its query string ("api/x" + "?page=1" -> "api/x?page=1"). */
    fun buildUrl(path: String, query: String?): String = path + (query ?: "")
}
