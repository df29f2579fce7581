/*
 * Back handler, enabled from creation, that finishes the SP/DP motor screen for code 9. Because
 * the handler is enabled, other codes consume the back press without acting.
 */
package actions

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back press of a bid screen ([code] 9: the SP / DP motor screen): closes it. */
class BackPressedCallback(private val activity: Activity, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            9 -> activity.finish()
        }
    }
}
