/*
 * Maps a points field's keyboard action to a bid screen by numeric code. It returns true only when
 * the owner has the expected type and the action was run, and false otherwise, so the keyboard's
 * default handling still happens.
 */
package callbacks

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.evveza.R

/**
 * The keyboard action of a bid screen's points field; [code] 6: the all-in-one screen adds the
 * typed bid (as its "Add" button does);
 * 17: the single/double/triple pana screen adds the typed bid.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (code) {
            6 -> {
                (owner as? Activity)?.findViewById<View>(R.id.tv_add_bid)?.performClick() ?: return false
                return true
            }
            17 -> {
                (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity)?.submitBid() ?: return false
                return true
            }
        }
        // Any other code is left unhandled.
        return false
    }
}
