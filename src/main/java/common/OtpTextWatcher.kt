/*
 * Reports every edit of the OTP field as its full text plus a completeness flag. Only
 * afterTextChanged reports, so each edit is reported once, after it is applied.
 */
package common

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the OTP field: each change goes to [callback] with whether the code has all [itemCount]
 * digits. [mode] 0 is the only mode the OTP screen uses.
 */
class OtpTextWatcher(
    private val itemCount: Int,
    private val callback: Listener,
    private val mode: Int = 0
) : TextWatcher {

    /** Told of each change of the OTP field. */
    fun interface Listener {
        fun onOtpChanged(otp: String, isComplete: Boolean)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val otp = s?.toString() ?: ""
        // Complete once the length reaches itemCount: with 4, "123" is false and "1234" true. A
        // null Editable reports "".
        callback.onOtpChanged(otp, otp.length >= itemCount)
    }
}
