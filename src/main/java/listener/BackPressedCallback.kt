/*
 * Enabled from construction, so it takes every back press while registered. Codes 5, 6 and 10
 * finish an owning activity; any other code consumes the press and does nothing.
 */
package listener

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] picks the action. 5 (single digit), 6 (single digit bulk): close the
 * bid screen; 10 (SP / DP / TP): close it too.
 */
class BackPressedCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            5, 6 -> (owner as? Activity)?.finish()
            10 -> (owner as? Activity)?.finish()
        }
    }
}
