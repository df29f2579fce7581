/*
 * Replaces the default Back behaviour with an explicit close. Code 9 finishes the owner together
 * with the screens below it that share its affinity, so the app closes; 8 and any other code
 * finish only the owner.
 */
package navigation

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] picks the action.
 * 8: OTP verification goes back to the previous screen; 9: the welcome screen closes the app.
 */
class BackPressHandler(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // With a null or non-activity owner, Back is swallowed and nothing closes.
        val activity = owner as? Activity ?: return
        when (code) {
            8 -> activity.finish()
            9 -> activity.finishAffinity()
            else -> activity.finish()
        }
    }
}
