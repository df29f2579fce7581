// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError

/** Told when a download has been saved, or why it failed. */
interface DownloadListener {
    fun onDownloadComplete()
    fun onError(error: ANError)
}
