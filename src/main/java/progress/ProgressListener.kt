/*
 * Passes download progress, in bytes, on to an API callback; only code 6 passes it, and other
 * codes drop every update.
 */
package progress

import apicallback.ApiResponseCallback
import com.androidnetworking.interfaces.DownloadProgressListener

/** Download progress; [code] 6 passes it to [callback]. */
class ProgressListener(private val callback: ApiResponseCallback, private val code: Int) : DownloadProgressListener {
    override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
        when (code) {
            6 -> callback.onProgress(bytesDownloaded, totalBytes)
        }
    }
}
