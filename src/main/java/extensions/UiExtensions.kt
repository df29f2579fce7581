/*
 * Dashboard helpers: extra copying goes through setDataIntent, and the two side-menu rows start
 * screens by class name inside the app's own package.
 */
package extensions

import android.content.Intent
import android.os.Bundle
import android.view.View
import databinding.LayoutSideMenuBinding

/** View helpers of the dashboard. */
object UiExtensions {

    /** Copies every extra of [extras] (if any) into [intent]. */
    fun copyExtras(intent: Intent, extras: Bundle?) {
        intent.setDataIntent(extras)
    }

    /**
     * Binds the side menu items the dashboard does not bind itself: "How to play" and "Settings"
     * open their screens (started by name: they open once those screens are part of the app).
     */
    fun setupSideMenu(sideMenu: LayoutSideMenuBinding) {
        sideMenu.layoutHowToPlay.setOnClickListener { open(it, "com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity") }
        sideMenu.layoutSetting.setOnClickListener { open(it, "com.evveza.ui.activity.dashboard.sideMenu.setting.SettingNewActivity") }
    }

    private fun open(view: View, className: String) {
        try {
            // An activity that is not declared in the manifest makes startActivity throw; the
            // error is caught and printed, so the tap does nothing.
            view.context.startActivity(Intent().setClassName(view.context, className))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
