/*
 * Back-press callback created enabled, so it intercepts Back as soon as it is registered.
 */
package listeners

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 27: close the group jodi screen.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            // Any Activity owner is finished. For other codes, Back is consumed and nothing
            // happens.
            27 -> (owner as? Activity)?.finish()
        }
    }
}
