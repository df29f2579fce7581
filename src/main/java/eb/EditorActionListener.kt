/*
 * Maps a keyboard action to a focus move on the screen chosen by [code]; every unhandled action
 * returns false.
 */
package eb

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitBulkGameActivity

/**
 * Keyboard action of a field; [code] 1: Done in the jodi digit bulk screen's points field moves
 * on to its digit field.
 */
class EditorActionListener(private val owner: Any?, private val code: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (code == 1 && actionId == EditorInfo.IME_ACTION_DONE) {
            (owner as? JodiDigitBulkGameActivity)?.binding?.incJodiInput?.etJodiDigit?.requestFocus() ?: return false
            return true
        }
        return false
    }
}
