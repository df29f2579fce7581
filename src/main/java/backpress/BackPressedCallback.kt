/*
 * Always enabled. Every code, 23 or another, finishes owner when it is an Activity and otherwise
 * swallows the press.
 */
package backpress

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back-press handler; [code] picks the action. 23: how to play closes. */
class BackPressedCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            23 -> (owner as? Activity)?.finish()
            else -> (owner as? Activity)?.finish()
        }
    }
}
