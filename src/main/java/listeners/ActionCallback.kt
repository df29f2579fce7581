/*
 * Acts as both a no-argument function and a keyboard action listener. This lets the same action be
 * wired as a plain callback and to a points field's Done key. Each code forwards to one screen's
 * submit method.
 */
package listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitGameActivity

/**
 * Callback; [code] picks the action. 13: the jodi digit screen's points field was done: add the
 * bid. 10: the group jodi screen's points field was done: add its bids. 18: the SP / DP motor
 * screen's points field was done: add its bids.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : () -> Unit, TextView.OnEditorActionListener {
    /** The keyboard's Done runs the action. */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Any other IME action returns false, so the system handles it as usual; for example, Next
        // still moves focus.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        invoke()
        // Returning true marks Done as consumed, so the default Done behaviour does not also run.
        return true
    }

    /**
     * An owner of the wrong type makes as? yield null, so nothing runs for that code.
     */
    override fun invoke() {
        when (code) {
            13 -> (owner as? JodiDigitGameActivity)?.submitBid()
            10 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity)?.validateAndSubmit()
            18 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity)?.validateAndSubmit()
        }
    }
}
