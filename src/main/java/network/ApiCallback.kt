/*
 * Adapts the raw-string listener to JSON. A parseable body goes to dataCall, an unparseable one is
 * logged and passed raw to failedCall, and transport failures reach failedCall too.
 */
package network

import android.content.Context
import org.json.JSONObject

/**
 * Callback that reads the answer as a JSONObject: [dataCall] on success, [failedCall] with the message on failure.
 * [tag] names the call (the endpoint) in logs.
 */
abstract class ApiCallback(val context: Context?, val tag: String) : ApiResponseListener {
    abstract fun dataCall(response: JSONObject)
    /**
     * Empty by default, so subclasses that ignore failures need not override it.
     */
    open fun failedCall(errorMessage: String) {}

    override fun onSuccess(response: String) {
        val json = try {
            JSONObject(response)
        } catch (e: Exception) {
            rg.Logger.e(tag, "unreadable answer: $response", e)
            failedCall(response)
            return
        }
        dataCall(json)
    }

    override fun onFailure(message: String) = failedCall(message)
}
