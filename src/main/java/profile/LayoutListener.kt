/*
 * Checks the profile form's submit button again on every global layout pass of the watched view
 * tree, and stops once the activity is no longer alive.
 */
package profile

import android.view.View
import android.view.ViewTreeObserver
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity

/**
 * Layout changes of the profile form's [content] (the soft keyboard opening or closing): the
 * submit button's state is checked again, since typing may have changed it.
 */
class LayoutListener(private val content: View, private val activity: PartialProfileCollectActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (activity.isAlive()) activity.updateSubmitButton()
    }
}
