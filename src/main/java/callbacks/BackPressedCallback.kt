/*
 * Enabled back-press callback that finishes the owner Activity for code 1. Other codes consume the
 * press and do nothing.
 */
package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 1: close the bid screen.
 */
class BackPressedCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            1 -> (owner as? Activity)?.finish()
        }
    }
}
