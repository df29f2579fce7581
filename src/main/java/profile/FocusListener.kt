/*
 * Checks the submit button again each time the watched field loses focus; gaining focus does
 * nothing.
 */
package profile

import android.view.View
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity

/** Focus changes of the profile form's name (0) and e-mail (1) fields: leaving one re-checks the submit button. */
class FocusListener(private val activity: PartialProfileCollectActivity, private val code: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) activity.updateSubmitButton()
    }
}
