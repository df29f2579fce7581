/*
 * Writes one debug line under the OTP tag when input starts.
 */
package common

import android.util.Log

/** Marks in the log where the OTP screen starts taking input. */
object LogHelper {
    const val TAG = "tagOtpVerify"

    fun start() {
        Log.d(TAG, "OTP input started")
    }
}
