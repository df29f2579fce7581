/*
 * Enabled from construction, so it always takes the back press. For code 2 it finishes an Activity
 * owner; other codes just consume the press.
 */
package handlers

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 2: close the odd even screen.
 */
class BackPressedCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            2 -> (owner as? Activity)?.finish()
        }
    }
}
