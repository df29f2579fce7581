/*
 * Builds the header map once, when the builder is made.
 */
package apiconfig

import android.content.Context
import utils.getValueDeviceId

/** The headers a request sent outside ApiClient carries: the session's bearer [token] and the device id. */
class ApiUrlBuilder(context: Context, token: String) {
    val headers: Map<String, String> = buildMap {
        // An empty token sends no Authorization header; the device id is always added.
        if (token.isNotEmpty()) put("Authorization", "Bearer $token")
        put("deviceId", getValueDeviceId(context))
    }
}
