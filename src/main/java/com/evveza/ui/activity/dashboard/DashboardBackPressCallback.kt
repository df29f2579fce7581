/*
 * Constructed enabled, so while registered it handles every back press itself instead of letting
 * the dashboard finish.
 */
package com.evveza.ui.activity.dashboard

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evveza.R
import com.evveza.ui.dialog.DialogLogoutApp

/**
 * Back on the dashboard closes the open side menu, else asks whether to leave the app (the logout
 * sheet in its exit mode).
 */
class DashboardBackPressCallback(
    private val activity: DashboardActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // The !! throws when the dashboard's layout has no drawer_layout.
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        // Returning here keeps one press from both closing the menu and opening the exit sheet.
        if (drawer.isDrawerOpen(GravityCompat.START)) return drawer.closeDrawer(GravityCompat.START)
        DialogLogoutApp().show(activity.supportFragmentManager, "tagExitApp")
    }
}
