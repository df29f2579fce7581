/*
 * Runs some time after it was posted, so it first checks that the OTP screen is neither finishing
 * nor destroyed before it shows the keyboard on the OTP field.
 */
package verification

import com.evveza.ui.activity.auth.VerificationOtpActivity
import keyboard.KeyboardUtils

/**
 * Posted focus request of VerificationOtpActivity; [code] picks the field.
 * 0: the OTP field takes focus and the keyboard opens.
 */
class FocusRequest(private val activity: VerificationOtpActivity, private val code: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (code) {
            0 -> KeyboardUtils.showKeyboard(activity, activity.binding.otpInput.pinView)
        }
    }
}
