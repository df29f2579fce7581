/*
 * Copies the keys of a nested "data" object up to the top level of the answer.
 */
package handlers

import org.json.JSONObject

/**
 * The sign-in models (CheckMobileNumberModel, UserLoginModel ...) read their fields beside "status"
 * and "message"; a server that wraps them in the envelope's "data" object has them lifted up here.
 * An answer without a "data" object is returned as it came.
 */
object ResponseJson {
    fun flatten(response: String): String {
        val json = try {
            JSONObject(response)
        } catch (e: Exception) {
            // Text that is not a JSON object is handed back unchanged.
            return response
        }
        val data = json.optJSONObject("data") ?: return response
        val keys = data.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // A top-level key wins over the same key inside data; "data" itself also stays in the
            // result. For example, {"status":1,"data":{"status":0,"name":"x"}} keeps status 1 and
            // gains name.
            if (!json.has(key)) json.put(key, data.get(key))
        }
        return json.toString()
    }
}
