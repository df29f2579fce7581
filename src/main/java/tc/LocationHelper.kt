/*
 * Wraps one GET of the user profile: store runs on the answer before the caller is told, so
 * callbacks read fresh preferences. load and requestLocation both go through fetch.
 */
package tc

import android.app.Activity
import network.ApiResponseListener
import network.ApiClient
import org.json.JSONObject
import utils.KEY_BALANCE
import utils.KEY_USER_INFO
import utils.putValue

/**
 * Loads the signed-in user's profile from the server (api/get-user-info), stores it (user info
 * and balance) and then tells the caller, whatever the outcome, so the screen draws from the
 * stored data.
 */
class LocationHelper {
    private val apiClient = ApiClient()

    /** Loads the profile, then passes the server's answer to [callback] ("" when none came). */
    fun fetch(activity: Activity, callback: ApiResponseListener) {
        apiClient.get(activity, "api/get-user-info", callback = object : ApiResponseListener {
            override fun onSuccess(response: String) {
                // Storing comes before the callback, so a screen that redraws from preferences
                // inside it already sees the new user and balance.
                store(activity, response)
                callback.onSuccess(response)
            }

            override fun onFailure(message: String) {
                // A failed request is reported through onSuccess with an empty string and nothing
                // is stored, so the caller draws the earlier stored data.
                callback.onSuccess("")
            }
        })
    }

    /** Loads the profile, then runs [onLoaded]. */
    fun load(activity: Activity, onLoaded: () -> Unit) {
        fetch(activity, object : ApiResponseListener {
            override fun onSuccess(response: String) = onLoaded()
        })
    }

    /** Same as [fetch]. */
    fun requestLocation(activity: Activity, callback: ApiResponseListener) = fetch(activity, callback)

    companion object {
        /** Stores the user of a successful answer {"status":1,"data":{user}}. */
        fun store(activity: Activity, response: String) {
            // Anything that is not a JSON object, the empty string included, returns here without
            // writing.
            val json = try { JSONObject(response) } catch (e: Exception) { return }
            if (json.optInt("status") != 1) return
            val user = json.optJSONObject("data") ?: return
            putValue(activity, KEY_USER_INFO, user.toString())
            // The balance is written as a Double's text, so a server value of 1250 is stored as
            // "1250.0". Without the key, the old balance stays.
            if (user.has("accountBalance")) putValue(activity, KEY_BALANCE, user.optDouble("accountBalance").toString())
        }
    }
}
