/*
 * A single listener type that is both a keyboard action listener and a text watcher for several
 * bid screens, with code selecting the screen. As an editor listener it reacts only to Done: codes
 * 8, 12 and 15 call that screen's submit routine. As a text watcher only code 16 acts, clearing
 * the red bracket screen's warning flag after every edit.
 */
package ad

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity

/**
 * Keyboard action of a field; [code] 8: Done in the digit based jodi screen's points field queues
 * the jodis; 12: Done in the half sangam B screen's points field queues the bid.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : TextView.OnEditorActionListener, android.text.TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    /** [code] 16: the red bracket screen's points changed: a new total may be alerted again. */
    override fun afterTextChanged(s: android.text.Editable?) {
        if (code == 16) (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity)?.isWarningShown = false
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action leaves it to the keyboard's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        when (code) {
            // A null result, including from an owner of another type, reports the Done press as
            // unhandled.
            8 -> (owner as? DigitBasedJodiActivity)?.submitBids() ?: return false
            12 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity)?.validateAndSubmit() ?: return false
            // 15: Done in the panel group screen's points field queues the panel's group.
            15 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity)?.validateAndSubmit() ?: return false
            else -> return false
        }
        // Returning true marks the Done press as handled, so the field's default Done behaviour
        // does not run.
        return true
    }
}
