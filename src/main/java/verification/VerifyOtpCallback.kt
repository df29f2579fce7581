/*
 * Parses the verify-OTP reply with JSONObject after ResponseJson has flattened it. Status 1 stores
 * userId on the activity and moves on to mPIN registration. Anything else, including an unparsable
 * body or a transport failure, opens the wrong-OTP dialog.
 */
package verification

import com.evveza.ui.activity.auth.VerificationOtpActivity
import handlers.ResponseJson
import network.ApiResponseListener
import org.json.JSONObject

/**
 * Answer of "auth/verify-otp": a verified code keeps the user's id and goes on to set the mPIN;
 * a wrong code (or a failure) shows the invalid-OTP alert with the server's message.
 */
class VerifyOtpCallback(private val activity: VerificationOtpActivity) : ApiResponseListener {

    override fun onSuccess(response: String) {
        if (activity.isFinishing) return
        val json = try {
            JSONObject(ResponseJson.flatten(response))
        } catch (e: Exception) {
            null
        }
        if (json == null || json.optInt("status") != 1) {
            activity.showWrongOtpDialog(json?.optString("message") ?: response)
            return
        }
        // userId is stored before navigateToMPinRegistration, which takes no arguments.
        activity.userId = json.optString("userId")
        activity.navigateToMPinRegistration()
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        activity.showWrongOtpDialog(message)
    }
}
