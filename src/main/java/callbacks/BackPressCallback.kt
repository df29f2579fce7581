package callbacks

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/**
 * Back-press handler; [code] 22 / 21: close the jackpot digit / group jodi jackpot screen.
 */
class BackPressCallback(private val owner: Any?, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (code) {
            21, 22 -> (owner as? Activity)?.finish()
        }
    }
}
