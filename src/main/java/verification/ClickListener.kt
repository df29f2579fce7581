/*
 * On Continue, reads the OTP field, checks it against the digit count set in resources through
 * validate, and then either shows an alert of type OTP_WRONG_ENTER or stores the code and starts
 * verification. Back goes through the back dispatcher, so any registered back callbacks still run.
 */
package verification

import android.view.View
import com.evveza.R
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.base.BaseActivity
import ha.MessageType

/**
 * Clicks of VerificationOtpActivity; [code] picks the action.
 * 0: "Continue" verifies the code in the OTP field (an empty or incomplete code is refused on screen);
 * 1: back.
 */
class ClickListener(private val activity: VerificationOtpActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> {
                // Null text becomes an empty string, and surrounding spaces are dropped before
                // validation.
                val otp = activity.binding.otpInput.pinView.text?.toString()?.trim() ?: ""
                val length = activity.resources.getInteger(R.integer.otp_verify_item_count)
                when (validate(otp, length)) {
                    EMPTY -> BaseActivity.showAlert(activity, activity.getString(R.string.auth_otp_empty), MessageType.OTP_WRONG_ENTER)
                    INCOMPLETE -> BaseActivity.showAlert(activity, activity.getString(R.string.auth_otp_invalid_length), MessageType.OTP_WRONG_ENTER)
                    else -> {
                        // verifyOtp takes no arguments, so the code must be stored on the activity
                        // first.
                        activity.otp = otp
                        activity.verifyOtp()
                    }
                }
            }
            1 -> activity.onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val VALID = 0
        const val EMPTY = 1
        const val INCOMPLETE = 2

        /** [VALID] for exactly [length] digits, [EMPTY] for nothing, else [INCOMPLETE]. */
        fun validate(otp: String, length: Int): Int = when {
            otp.isEmpty() -> EMPTY
            otp.length != length || !otp.all { it.isDigit() } -> INCOMPLETE
            else -> VALID
        }
    }
}
