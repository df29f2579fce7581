// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.androidnetworking.interfaces

import com.androidnetworking.error.ANError

/** Told the body of a finished request, or its error. */
interface StringRequestListener {
    fun onResponse(response: String)
    fun onError(anError: ANError)
}
