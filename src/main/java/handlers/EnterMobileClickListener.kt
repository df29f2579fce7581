/*
 * Handles the mobile-number screen's back and Send OTP buttons. Send OTP trims the number, stores
 * it on the activity and validates it locally; the server is called only when validate returns
 * VALID.
 */
package handlers

import android.view.View
import com.evveza.R
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.base.BaseActivity
import ha.MessageType

/**
 * Clicks of EnterMobileNumberActivity; [code] picks the action.
 * 0: back; 1: "Send OTP": an empty or short number is refused on screen, a 10-digit one is checked
 * with the server.
 */
class EnterMobileClickListener(private val activity: EnterMobileNumberActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            1 -> {
                val number = activity.binding.mobileNumberInput.text?.toString()?.trim() ?: ""
                // The number is stored before validation, so even a refused entry replaces
                // phoneNumber.
                activity.phoneNumber = number
                when (validate(number)) {
                    EMPTY -> BaseActivity.showAlert(activity, activity.getString(R.string.auth_mobile_empty), MessageType.MOBILE_NUMBER)
                    INVALID -> BaseActivity.showAlert(activity, activity.getString(R.string.auth_mobile_invalid), MessageType.MOBILE_NUMBER)
                    else -> activity.checkMobileNumber()
                }
            }
        }
    }

    companion object {
        /**
         * The three results are plain ints, compared only against these constants.
         */
        const val VALID = 0
        const val EMPTY = 1
        const val INVALID = 2
        const val MOBILE_LENGTH = 10

        /** [VALID] for exactly ten digits, [EMPTY] for nothing, else [INVALID]. */
        fun validate(number: String): Int = when {
            // Whitespace-only input was already trimmed to empty by the caller, so it arrives here
            // as EMPTY.
            number.isEmpty() -> EMPTY
            // Both the length and the all-digits test must pass. For example, "98765-4321" has ten
            // characters but fails on the dash, and "123456789" fails on length.
            number.length != MOBILE_LENGTH || !number.all { it.isDigit() } -> INVALID
            else -> VALID
        }
    }
}
