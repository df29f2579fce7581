/*
 * Click listener that finishes the given Activity for code 6. Other codes ignore the click.
 */
package click

import android.app.Activity
import android.view.View

/** Toolbar clicks of a profile screen; [code] 6: the back button closes it. */
class EdgeClickListener(private val activity: Activity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            6 -> activity.finish()
        }
    }
}
