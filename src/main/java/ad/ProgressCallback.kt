/*
 * Converts upload byte counts into a whole percentage for the KYC upload callback, code 12.
 */
package ad

import ed.UploadResultCallback

/**
 * Progress of a running request; [code] picks who hears it. 12: the KYC upload's
 * [UploadResultCallback] gets the percentage sent.
 */
class ProgressCallback(private val code: Int, private val client: Any?, private val target: Any?) {
    fun onProgress(bytesUploaded: Long, totalBytes: Long) {
        // Multiplying before dividing keeps precision, and the result is rounded down. For
        // example, 512 of 2048 bytes gives 25; a zero or unknown total reports 0.
        val percent = if (totalBytes > 0) (bytesUploaded * 100 / totalBytes).toInt() else 0
        when (code) {
            12 -> (target as? UploadResultCallback)?.onProgress(percent)
        }
    }
}
