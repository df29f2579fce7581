/*
 * Routes the keyboard Done key to a screen's bid action, chosen by code.
 */
package callback

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity

/**
 * Keyboard action of a field; [code] 7: Done in the choice pana screen's points field queues the
 * panas; 19: Done in the SP / DP / TP screen's points field queues its bids.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other keyboard actions return false, so the system keeps its default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        when (code) {
            // If the owner is not the expected screen, false lets the key event go on as
            // unhandled.
            7 -> (owner as? ChoicePanaSpDpActivity)?.submitBid() ?: return false
            19 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity)?.validateAndSubmitBids() ?: return false
            else -> return false
        }
        return true
    }
}
