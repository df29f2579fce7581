/*
 * Passing true enables the callback as soon as it is registered, so back always finishes the
 * activity.
 */
package ud

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back on the notification list ([code] 0) or a promo image (1): the screen closes. */
class BackCallback(private val activity: Activity, private val code: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
    }
}
