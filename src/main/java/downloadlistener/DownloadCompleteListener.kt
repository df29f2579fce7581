/*
 * Handles the end of a file download: every outcome is logged with its url, and only code 11
 * passes it on to the callback.
 */
package downloadlistener

import apicallback.ApiResponseCallback
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import rg.Logger

/** End of a download of [url]; [code] 11 passes it to [callback]. */
class DownloadCompleteListener(
    private val callback: ApiResponseCallback,
    private val client: Any?,
    private val url: String,
    private val code: Int
) : DownloadListener {
    override fun onDownloadComplete() {
        Logger.log("apkDownload", "downloaded $url")
        when (code) {
            11 -> callback.onComplete()
        }
    }

    override fun onError(error: ANError) {
        Logger.log("apkDownload", "download of $url failed: ${error.errorCode} ${error.errorBody}")
        when (code) {
            // The error itself is not passed on; the callback gets null.
            11 -> callback.onError(null)
        }
    }
}
