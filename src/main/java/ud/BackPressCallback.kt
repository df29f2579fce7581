/*
 * Back finishes the owner whenever it is an Activity, for every code. Any other owner, or null,
 * leaves the screen as it is.
 */
package ud

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback of the "other" screens; [code] picks the action.
 * 4: the permissions screen closes.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val activity = owner as? Activity ?: return
        when (code) {
            4 -> activity.finish()
            else -> activity.finish()
        }
    }
}
