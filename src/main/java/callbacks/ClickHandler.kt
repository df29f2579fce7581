/*
 * Click listener that finishes the owner Activity for codes 0 and 1. Other codes, or a
 * non-Activity owner, make the click do nothing.
 */
package callbacks

import android.app.Activity
import android.view.View

/**
 * Clicks of a bid screen; [code] 0 the home button, 1 the toolbar back: both close the screen.
 */
class ClickHandler(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0, 1 -> (owner as? Activity)?.finish()
        }
    }
}
