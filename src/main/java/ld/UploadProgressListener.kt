/*
 * Passes the byte counts on unchanged. The target is cast on every event, so a target of another
 * type, or any other code, drops the progress without notice.
 */
package ld

import ad.ProgressCallback

/**
 * Upload progress listener whose [code] picks where the bytes go. 4: to a [ProgressCallback]
 * (the KYC document upload).
 */
class UploadProgressListener(private val target: Any?, private val code: Int) :
    com.androidnetworking.interfaces.UploadProgressListener {
    override fun onProgress(bytesUploaded: Long, totalBytes: Long) {
        when (code) {
            4 -> (target as? ProgressCallback)?.onProgress(bytesUploaded, totalBytes)
        }
    }
}
