/*
 * Refreshes the profile screen when a screen it launched returns OK.
 */
package profile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evveza.ui.activity.dashboard.sideMenu.profile.MyProfileActivity

/**
 * Results of the screens the profile opens; [code] 0 a chooser, 1 a confirmation, 2 a picker,
 * 3 the app settings (after a permission was refused). An OK result shows the stored profile
 * again; the others change nothing.
 */
class ResultCallback(private val activity: Any?, private val code: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        // A target that isn't a MyProfileActivity is ignored, and so is a result that arrives
        // after the screen is no longer alive.
        val screen = activity as? MyProfileActivity ?: return
        if (result?.resultCode == Activity.RESULT_OK && screen.isAlive()) screen.refreshProfileViews()
    }
}
