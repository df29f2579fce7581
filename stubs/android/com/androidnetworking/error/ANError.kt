// Stand-in for the Fast Android Networking library (not served on Maven Central): the calls the app makes, over okhttp.
package com.androidnetworking.error

/** A failed request: the HTTP code (0 when no answer came) and the body or reason. */
class ANError(
    val errorCode: Int = 0,
    val errorBody: String? = null,
    cause: Throwable? = null
) : Exception(errorBody ?: cause?.message, cause) {
    val errorDetail: String get() = if (errorCode == 0) "connectionError" else "responseFromServerError"
}
