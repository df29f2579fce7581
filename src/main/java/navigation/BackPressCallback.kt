/*
 * Consumes Back from creation, since it starts enabled. Codes 6 and 7, like any other code, finish
 * the owner activity.
 */
package navigation

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback; [code] picks the action.
 * 6: the mobile-number screen closes; 7: mPIN registration closes.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // With a null or non-activity owner, Back is still consumed but nothing closes.
        val activity = owner as? Activity ?: return
        when (code) {
            6, 7 -> activity.finish()
            else -> activity.finish()
        }
    }
}
