/*
 * A back handler that is enabled from construction. With code 0 it finishes the owner when the
 * owner is an Activity; otherwise the press is consumed and nothing happens.
 */
package id

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 0: close the bid screen.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            // An owner that is not an Activity does nothing.
            0 -> (owner as? Activity)?.finish()
        }
    }
}
