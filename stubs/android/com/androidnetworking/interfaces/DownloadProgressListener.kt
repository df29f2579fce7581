// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.androidnetworking.interfaces

/** Told how many bytes of a download have arrived so far. */
fun interface DownloadProgressListener {
    fun onProgress(bytesDownloaded: Long, totalBytes: Long)
}
