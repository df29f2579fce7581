/*
 * Back handler, enabled from creation, that finishes owner whenever it is an Activity, whatever
 * the code. For any other owner the press is consumed without action. Code defaults to 0.
 */
package ad

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press callback whose [code] picks the action for [owner].
 * 3, 5, 6, 16: the withdraw, add bank, bank history and upload KYC screens close.
 * 17, 18, 19, 20: the starline slots, games list, jackpot games list and jackpot slots screens close.
 * Codes without an action of their own close the screen as well.
 */
class BackPressCallback(private val owner: Any?, private val code: Int = 0) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            else -> (owner as? Activity)?.finish()
        }
    }
}
