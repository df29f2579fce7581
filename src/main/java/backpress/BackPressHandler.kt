/*
 * Consumes back presses while enabled. Code 1, and any other code, does nothing, so the screen
 * stays.
 */
package backpress

import androidx.activity.OnBackPressedCallback

/** Back-press handler; [code] 1: the back key is swallowed (an immediate update cannot be skipped). */
class BackPressHandler(enabled: Boolean, private val code: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        when (code) {
            1 -> Unit
        }
    }
}
