package com.androidnetworking.interfaces

/** Told how many bytes of an upload have been sent so far. */
fun interface UploadProgressListener {
    fun onProgress(bytesUploaded: Long, totalBytes: Long)
}
