/*
 * Acts as both a click listener and a BidInfo callback for the OTP screen, so a dialog can trigger
 * the same actions as a button. Every action is skipped once the activity is finishing.
 */
package verification

import android.view.View
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.base.BaseActivity
import ha.MessageType

/**
 * Actions of VerificationOtpActivity (clicks and dialog callbacks); [code] picks the action.
 * 0: "Need help?" explains how to get the code; 1: "Resend OTP" sends a new code once the timer
 * has run out and starts the timer again; 2: the wrong-OTP alert was closed: focus returns to the
 * OTP field.
 */
class ActionCallback(private val activity: VerificationOtpActivity, private val code: Int) : View.OnClickListener, BidInfo {

    /**
     * A click takes exactly the same path as the dialog callback.
     */
    override fun onClick(v: View?) = onBidInfo()

    override fun onBidInfo() {
        if (activity.isFinishing) return
        when (code) {
            0 -> BaseActivity.showAlert(activity, activity.getString(R.string.auth_otp_help), MessageType.NONE)
            1 -> {
                val timer = activity.countDownTimer
                // A resend while the countdown runs is ignored; isRunning only turns true on the
                // timer's first tick, and it turns false again when the timer finishes.
                if (timer != null && timer.isRunning) return
                // Counts each accepted resend before the request is sent.
                activity.retryCount++
                activity.sendOtp(true)
                activity.setLoadingState(true)
                // Restarting the timer starts a fresh wait, and its first tick disables Resend
                // again.
                timer?.start()
            }
            2 -> activity.requestOtpFocus()
        }
    }
}
