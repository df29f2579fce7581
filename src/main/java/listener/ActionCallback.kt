/*
 * Acts only on the Done action. Any other action, or an owner that is not the panel screen,
 * returns false so the editor's default handling runs.
 */
package listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity

/**
 * Keyboard action of a field; [code] 20: Done in the two digit panel screen's points field queues
 * the panel's bids.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        when (code) {
            // A null from this chain, as when owner is not the panel screen, returns false;
            // otherwise the action is consumed.
            20 -> (owner as? TwoDigitPanelActivity)?.validateAndSubmit() ?: return false
            else -> return false
        }
        return true
    }
}
