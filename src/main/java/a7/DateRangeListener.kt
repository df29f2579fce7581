/*
 * Forwards the string answer or the failure of a network request to an upload callback chosen by
 * code. Only code 27 is handled, so any other code drops both outcomes.
 */
package a7

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import ed.UploadResultCallback

/**
 * Answer of a request sent outside the ApiClient; [code] picks who hears it. 27: the KYC
 * upload's [UploadResultCallback].
 */
class DateRangeListener(private val code: Int, private val target: Any?, private val client: Any?) : StringRequestListener {
    override fun onResponse(response: String) {
        when (code) {
            27 -> (target as? UploadResultCallback)?.onResponse(response)
        }
    }

    override fun onError(anError: ANError) {
        when (code) {
            // The failure reaches the callback as ANError's error code and error body, not as an
            // exception object.
            27 -> (target as? UploadResultCallback)?.onError(anError.errorCode, anError.errorBody)
        }
    }
}
