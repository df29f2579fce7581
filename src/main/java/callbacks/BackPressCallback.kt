/*
 * Enabled back-press callback that finishes the owner Activity for codes 21 to 23. Any other code
 * still consumes the press without doing anything.
 */
package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 22 / 21 / 23: close the jackpot digit / group jodi jackpot / all-in-one screen.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            21, 22, 23 -> (owner as? Activity)?.finish()
        }
    }
}
