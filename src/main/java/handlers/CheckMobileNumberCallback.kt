/*
 * Decides the next step after the mobile-number check, in priority order: a parse failure or a
 * status other than 1, then going straight to OTP, then the other-device sheet, and otherwise the
 * server's message.
 */
package handlers

import android.os.Bundle
import com.evveza.model.auth.checkMobile.CheckMobileNumberModel
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.auth.EnterMobileNumberDialogLoginOtherDeviceType
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.alert.loginOther.DialogLoginOtherDevice
import com.google.gson.Gson
import ha.MessageType
import listeners.LoginOtherDeviceListener
import network.ApiResponseListener
import provider.TextProvider

/**
 * Answer of "auth/check-mobile-number": a number that may go on goes to the OTP screen; a number
 * active on another device shows that device first (Continue goes on to the OTP screen); a refusal
 * shows the server's message.
 */
class CheckMobileNumberCallback(private val activity: EnterMobileNumberActivity) : ApiResponseListener {

    override fun onSuccess(response: String) {
        // Answers that arrive while the screen is closing are dropped.
        if (activity.isFinishing) return
        val model = try {
            // The answer is flattened so that fields sent under "data" are read as well.
            Gson().fromJson(ResponseJson.flatten(response), CheckMobileNumberModel::class.java)
        } catch (e: Exception) {
            null
        }
        when {
            // When the answer can't be parsed, the raw answer text is shown as the alert message.
            model == null -> onFailure(response)
            model.status != 1 -> BaseActivity.showAlert(activity, model.message ?: "", MessageType.MOBILE_NUMBER)
            // proceedToOtp is checked before showContinueButton, so when both are set the sheet
            // never appears.
            model.proceedToOtp -> EnterMobileNumberActivity.openVerificationOtp(activity)
            model.showContinueButton -> showLoginOtherDevice(model)
            else -> BaseActivity.showAlert(activity, model.message ?: "", MessageType.MOBILE_NUMBER)
        }
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        BaseActivity.showAlert(activity, message, MessageType.MOBILE_NUMBER)
    }

    private fun showLoginOtherDevice(model: CheckMobileNumberModel) {
        // A sheet that is already visible is not stacked again, so a repeated check while it is
        // showing does nothing.
        if (activity.loginOtherDeviceDialog?.isVisible == true) return
        // The message is passed through the shared TextProvider rather than the Bundle, so the
        // sheet sees whatever value was last set there.
        TextProvider.value = model.message ?: ""
        val dialog = DialogLoginOtherDevice()
        dialog.arguments = Bundle().apply {
            // The device data travels as JSON text under PARAM_USER_INFO, serialized with the type
            // from EnterMobileNumberDialogLoginOtherDeviceType.
            putString(
                DialogLoginOtherDevice.PARAM_USER_INFO,
                Gson().toJson(model.deviceData, EnterMobileNumberDialogLoginOtherDeviceType().type)
            )
        }
        // Continue uses the same OTP opener as the direct path.
        dialog.listener = LoginOtherDeviceListener { EnterMobileNumberActivity.openVerificationOtp(activity) }
        // The reference is kept on the activity so the visibility check above can find it on the
        // next answer.
        activity.loginOtherDeviceDialog = dialog
        dialog.show(activity.supportFragmentManager, "tagLoginOtherDevice")
    }
}
