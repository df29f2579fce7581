/*
 * Back-press callback created enabled, so Back goes here instead of to the default handling once
 * it is registered.
 */
package listeners

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back press of a bid screen; [code] 7: the single/double/triple pana screen closes.
 */
class BackPressedCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            // Finishes any Activity owner. Other codes consume Back without any action.
            7 -> (owner as? Activity)?.finish()
        }
    }
}
