/*
 * Finishes the settings activity on click only for code 3, and other codes ignore the click.
 */
package nd

import android.app.Activity
import android.view.View

/** Toolbar clicks of a settings screen; [code] 3: the back button closes it. */
class SettingNavigationListener(private val activity: Activity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            3 -> activity.finish()
        }
    }
}
