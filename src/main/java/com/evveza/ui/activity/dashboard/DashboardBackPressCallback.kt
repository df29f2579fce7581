package com.evveza.ui.activity.dashboard

import androidx.activity.OnBackPressedCallback
import com.evveza.ui.dialog.DialogLogoutApp

/** Back on the dashboard asks whether to leave the app (the logout sheet in its exit mode). */
class DashboardBackPressCallback(
    private val activity: DashboardActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        DialogLogoutApp().show(activity.supportFragmentManager, "tagExitApp")
    }
}
