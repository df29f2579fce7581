/*
 * A two-method callback for HTTP outcomes. onFailure has an empty default, so a lambda needs only
 * onSuccess and becomes a listener that ignores failures.
 */
package network

/**
 * Receives the outcome of an [ApiClient] call on the main thread: [onSuccess] gets the whole JSON body of an HTTP 200
 * answer (callers check its "status" themselves), [onFailure] the server's message or a network-error text.
 * Every callback handed to ApiClient is one of these (lambdas convert to it).
 */
fun interface ApiResponseListener {
    fun onSuccess(response: String)
    fun onFailure(message: String) {}
}
