/*
 * An enabled back handler that finishes the owner for every code, as long as the owner is an
 * Activity. A non-Activity owner leaves the press consumed with no action.
 */
package id

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] picks the action. 0 (none given), 19 chart web page, 21 daily chart,
 * 26 manage security, 28 user idea: the screen closes. Codes not listed close the screen too.
 */
class BackPressedCallback(private val owner: Any?, private val code: Int = 0) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            // Both branches finish the screen, so the code only records which screen registered
            // the handler.
            0, 19, 21, 26, 28 -> (owner as? Activity)?.finish()
            else -> (owner as? Activity)?.finish()
        }
    }
}
