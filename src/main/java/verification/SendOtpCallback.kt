/*
 * Handles the send-OTP reply. While the screen is still open, every path ends the loading state.
 * The body is flattened by ResponseJson and parsed with Gson, and only status 1 counts as sent.
 * After that, a resend gets a toast and the OTP field takes focus.
 */
package verification

import android.widget.Toast
import com.evveza.R
import com.evveza.model.auth.SendOtpModel
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.base.BaseActivity
import com.google.gson.Gson
import ha.MessageType
import handlers.ResponseJson
import network.ApiResponseListener

/**
 * Answer of "auth/send-otp" ([isResend]: a resend): the screen leaves its loading state; a resent
 * code is confirmed with a toast; a refusal or failure shows the message.
 */
class SendOtpCallback(private val isResend: Boolean, private val activity: VerificationOtpActivity) : ApiResponseListener {

    override fun onSuccess(response: String) {
        if (activity.isFinishing) return
        activity.setLoadingState(false)
        // A body that fails to parse is treated like a refusal.
        val model = try {
            Gson().fromJson(ResponseJson.flatten(response), SendOtpModel::class.java)
        } catch (e: Exception) {
            null
        }
        if (model == null || model.status != 1) {
            // The raw response is shown whenever no parsed message exists: when parsing failed,
            // and also when the model's message is null.
            BaseActivity.showAlert(activity, model?.message ?: response, MessageType.NONE)
            return
        }
        if (isResend) Toast.makeText(activity, activity.getString(R.string.auth_otp_resent), Toast.LENGTH_SHORT).show()
        activity.requestOtpFocus()
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        activity.setLoadingState(false)
        BaseActivity.showAlert(activity, message, MessageType.NONE)
    }
}
