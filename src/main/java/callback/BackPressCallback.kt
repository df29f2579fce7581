/*
 * Handles back presses by code and is always enabled. Code 24 finishes the owner activity; other
 * codes consume the press without doing anything.
 */
package callback

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back-press handler; [code] 24 (choice pana screen): the screen closes. */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            24 -> (owner as? Activity)?.finish()
        }
    }
}
