/*
 * Bridges OTP field changes to VerificationOtpActivity by code. It writes the screen's otp field
 * and then calls its verifyOtp, so the screen must expose both.
 */
package callbacks

import com.evveza.ui.activity.auth.VerificationOtpActivity
import common.OtpTextWatcher
import keyboard.KeyboardUtils

/**
 * OTP-field callback of VerificationOtpActivity; [code] picks the action.
 * 12: a complete code (typed, or filled from the SMS) is kept in the screen's otp and verified at once.
 */
class OtpTextCallback(private val activity: VerificationOtpActivity, private val code: Int) : OtpTextWatcher.Listener {
    override fun onOtpChanged(otp: String, isComplete: Boolean) {
        when (code) {
            // Incomplete codes do nothing. The isFinishing check stops a late fill from starting
            // verification on a closing screen.
            12 -> if (isComplete && !activity.isFinishing) {
                // Stored before verifyOtp, which takes no arguments and reads the code from the
                // screen.
                activity.otp = otp
                KeyboardUtils.hideKeyboard(activity)
                activity.verifyOtp()
            }
        }
    }
}
