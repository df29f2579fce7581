/*
 * Reloads the side menu's user details each time the drawer opens, so changes made elsewhere
 * appear without restarting the dashboard.
 */
package dashboard

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import com.evveza.ui.activity.dashboard.DashboardActivity

/** Refreshes the side menu's user block each time the drawer opens. */
class DashboardDrawerListener(
    private val activity: DashboardActivity
) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        activity.updateUserInfo()
    }
}
