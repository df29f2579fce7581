/*
 * Closes the host activity on click for codes 8, 10 and 11; any other code makes the click do
 * nothing.
 */
package nd

import android.app.Activity
import android.view.View

/**
 * Close and back buttons of full-screen views; [code] 8 media view close, 10 notification list
 * back, 11 promo image close: each closes its screen.
 */
class OnClickAction(private val activity: Activity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            8, 10, 11 -> activity.finish()
        }
    }
}
