/*
 * Lets a callback receive the answer as a parsed Gson tree: the string onSuccess parses the body
 * with JsonParser and forwards the resulting element.
 */
package network

import com.google.gson.JsonElement
import com.google.gson.JsonParser

/** Callback that reads the answer as a Gson tree. */
interface ApiResponseHandler : ApiResponseListener {
    fun onSuccess(jsonElement: JsonElement)

    override fun onSuccess(response: String) = onSuccess(JsonParser.parseString(response))
}
