/*
 * Assembles the request headers once, at construction, from the stored access token and device id,
 * and adds the JSON content type.
 */
package oc

import android.content.Context
import apiconfig.UrlConfig
import utils.KEY_ACCESS_TOKEN
import utils.getValue
import utils.getValueDeviceId

/** The headers every request to the server carries (session token and device id). */
class UrlHeaders(context: Context) {
    /**
     * The linked map keeps the headers in insertion order. A token stored after construction needs
     * a new instance.
     */
    val headers: Map<String, String> = linkedMapOf(
        "Authorization" to "Bearer " + getValue(context, KEY_ACCESS_TOKEN),
        "deviceId" to getValueDeviceId(context),
        "Content-Type" to "application/json"
    )

    companion object {
        /** Base URL of [type] at API [version]; the app's one server answers every version. */
        fun buildUrl(type: ApiType, version: String): String = UrlConfig.IMAGE_BASE_URL
    }
}
