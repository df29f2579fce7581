package com.androidnetworking.interfaces

/** Told how many bytes of a download have arrived so far. */
fun interface DownloadProgressListener {
    fun onProgress(bytesDownloaded: Long, totalBytes: Long)
}
