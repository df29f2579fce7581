/*
 * Receives the result of the SMS user-consent screen and, for code 10, fills the OTP field with
 * the code found in the message. The digit count comes from the otp_verify_item_count resource, so
 * the match follows the OTP field's length.
 */
package consent

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.R
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.google.android.gms.auth.api.phone.SmsRetriever

/**
 * Result of the SMS user-consent screen; [code] picks the action.
 * 10: when the user allowed it, the OTP is taken from the message and filled into the OTP field.
 */
class ConsentResultCallback(private val activity: VerificationOtpActivity, private val code: Int) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (code) {
            10 -> {
                // A declined consent or any other non-OK result leaves the field as it was.
                if (result.resultCode != Activity.RESULT_OK) return
                val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
                // If the message has no run of exactly that many digits, nothing is filled.
                val otp = otpOf(message, activity.resources.getInteger(R.integer.otp_verify_item_count)) ?: return
                activity.binding.otpInput.pinView.setText(otp)
            }
        }
    }

    /**
     * The lookarounds reject longer numbers. With length 4, "Code 1234, ref 987654" gives "1234",
     * while "ref 987654" alone gives null.
     */
    companion object {
        /** The first run of exactly [length] digits in [message], or null. */
        fun otpOf(message: String, length: Int): String? =
            Regex("(?<!\\d)\\d{$length}(?!\\d)").find(message)?.value
    }
}
