/*
 * Watches the app-lock PIN field. Once four characters are typed, it posts the device id, PIN and
 * user id to the server, then unlocks or shows an alert depending on the answer.
 */
package mpin

import com.evveza.ui.dialog.manageSecurity.DialogMPinTouchIdFragment
import k0.ViewUtils
import network.ApiResponseListener
import org.json.JSONObject

/**
 * The app-lock PIN field of [fragment]: a full 4-digit PIN is checked with the server
 * (auth/mpin-login); a match unlocks, a refusal shows the server's message.
 */
class PinEntryListener(private val fragment: DialogMPinTouchIdFragment) {
    fun onPinChanged(text: String) {
        fragment.pin = text
        // Below four characters only the typed value is kept, and every change at four or more
        // sends a new request. The isAdded check matters because requireActivity throws on a
        // detached fragment.
        if (text.length < 4 || !fragment.isAdded) return
        val activity = fragment.requireActivity()
        val body = JSONObject()
            .put("deviceId", ViewUtils.getDeviceId(activity))
            .put("mPin", text)
            .put("userId", ViewUtils.getUserId(activity))
        fragment.helper.post(activity, "auth/mpin-login", body, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                // The dialog may close while the request runs, so late answers are ignored.
                if (!fragment.isAdded) return
                val json = try { JSONObject(response) } catch (e: Exception) { JSONObject() }
                // An unreadable body parses as an empty object with status 0, so it shows an alert
                // with an empty message.
                if (json.optInt("status") == 1) fragment.navigateAfterAuth() else fragment.showAlert(json.optString("message"))
            }

            override fun onFailure(message: String) {
                if (fragment.isAdded) fragment.showAlert(message)
            }
        })
    }
}
