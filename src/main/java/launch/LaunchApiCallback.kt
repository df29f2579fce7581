/*
 * Turns the launch screen's device-check answer into the next screen. The JSON is flattened and
 * parsed into a device model; a parse failure or a status other than 1 goes to onFailure. A valid
 * answer picks one of three routes from the found and deviceBound flags, and every route finishes
 * the launch activity. Failures show an alert whose closing runs the check again, so the screen
 * keeps retrying until a route is taken.
 */
package launch

import android.content.Intent
import com.evveza.model.auth.deviceCheck.CheckDeviceModel
import com.evveza.ui.LaunchAppActivity
import com.evveza.ui.LaunchAppDeviceRegisterFoundType
import com.evveza.ui.activity.auth.WelcomeActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.google.gson.Gson
import handlers.ResponseJson
import network.ApiResponseListener
import org.json.JSONObject
import utils.KEY_COUNTRY_CODE
import utils.KEY_USER_ID
import utils.putValue
import utils.putValueMobileNumber

/**
 * Answer of a launch-screen call; [code] picks the call.
 * 1: "auth/check-device": a device bound to a registered user goes on to mPIN login (its user, number and country
 * code kept for it); a user found on another device verifies the number by OTP; a new device opens the welcome
 * screen. A refusal or failure shows the launch alert, whose closing checks again.
 */
class LaunchApiCallback(private val activity: LaunchAppActivity, private val code: Int) : ApiResponseListener {

    override fun onSuccess(response: String) {
        when (code) {
            1 -> {
                // A malformed body becomes null instead of throwing, so it is handled like a
                // refused answer.
                val model: CheckDeviceModel? = try {
                    Gson().fromJson(ResponseJson.flatten(response), LaunchAppDeviceRegisterFoundType().type)
                } catch (e: Exception) {
                    null
                }
                if (model == null || model.status != 1) {
                    // An unparseable body gives an empty message for the alert.
                    onFailure(model?.message.orEmpty())
                    return
                }
                when {
                    model.found && model.deviceBound -> {
                        // userId is read from the raw envelope's data object, not from the
                        // flattened model. A missing or empty id leaves the stored one as it is.
                        val data = try { JSONObject(response).optJSONObject("data") } catch (e: Exception) { null }
                        data?.optString("userId")?.takeIf { it.isNotEmpty() }?.let { putValue(activity, KEY_USER_ID, it) }
                        putValueMobileNumber(activity, model.phoneNumber)
                        putValue(activity, KEY_COUNTRY_CODE, model.countryCode)
                        activity.startActivity(Intent(activity, MPinLoginActivity::class.java))
                        activity.finish()
                    }
                    model.found -> {
                        // Keeps only the digits of the country code: "+91" gives 91, and text with
                        // no digits falls back to DEFAULT_ZERO.
                        activity.countryCode = model.countryCode.filter { it.isDigit() }.toIntOrNull() ?: LaunchAppActivity.DEFAULT_ZERO
                        activity.phoneNumber = model.phoneNumber
                        LaunchAppActivity.openVerificationOtp(activity)
                        activity.finish()
                    }
                    else -> {
                        activity.startActivity(Intent(activity, WelcomeActivity::class.java))
                        activity.finish()
                    }
                }
            }
        }
    }

    override fun onFailure(message: String) {
        // Skips the alert once the activity is finishing or destroyed, so no dialog is opened on a
        // screen that is going away.
        if (activity.isFinishing || activity.isDestroyed) return
        LaunchAppActivity.showAlertMessage(activity, message, { LaunchAppActivity.checkDevice(activity) })
    }
}
