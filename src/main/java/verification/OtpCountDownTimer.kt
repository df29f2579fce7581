/*
 * Drives the resend wait through CountDownTimer callbacks. The first tick marks the timer as
 * running and dims and disables Resend. Every tick updates the seconds shown. onFinish clears the
 * flag and restores the button. ActionCallback reads isRunning to refuse an early resend.
 */
package verification

import android.os.CountDownTimer
import com.evveza.ui.activity.auth.VerificationOtpActivity

/**
 * Counts down the wait before the OTP may be sent again: the screen's timer shows the seconds left,
 * and "Resend" turns on when the time is up.
 */
class OtpCountDownTimer(
    private val activity: VerificationOtpActivity,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /** True while the wait runs (from its first tick until it is up). */
    var isRunning = false
        private set

    override fun onTick(millisUntilFinished: Long) {
        // The button is changed only on the first tick; later ticks only update the text.
        if (!isRunning) {
            isRunning = true
            activity.binding.resendButton.isEnabled = false
            activity.binding.resendButton.alpha = 0.5f
        }
        // Whole seconds, rounded up, so the count ends at 01s rather than 00s.
        activity.updateTimerText((millisUntilFinished + 999) / 1000)
    }

    override fun onFinish() {
        isRunning = false
        activity.updateTimerText(0)
        activity.binding.resendButton.isEnabled = true
        activity.binding.resendButton.alpha = 1f
    }
}
