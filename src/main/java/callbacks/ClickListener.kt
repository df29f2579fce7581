/*
 * Click listener that finishes the owner Activity only for code 23. Any other code ignores the
 * click.
 */
package callbacks

import android.app.Activity
import android.view.View

/**
 * Clicks; [code] 23: the jackpot digit screen's toolbar back.
 */
class ClickListener(private val owner: Any?, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            23 -> (owner as? Activity)?.finish()
        }
    }
}
