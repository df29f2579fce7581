/*
 * Handles the setting screen's back, theme and help clicks. The theme click flips the stored mode,
 * refreshes the screen's theme row and then applies night or day mode to the whole app.
 */
package vd

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity
import com.evveza.ui.activity.other.SettingActivity
import k0.ViewUtils
import utils.putValueDarkMode

/** Clicks of the setting screen; [code] 0: back closes it, 1: the theme switches between day (1) and night (2), 2: help opens how to play. */
class SettingClickListener(private val activity: SettingActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                // Only a stored 2 switches back to 1 (day); any other stored value switches to 2
                // (night).
                val mode = if (ViewUtils.getThemeMode(activity) == 2) 1 else 2
                // The mode is saved and the row updated before setDefaultNightMode, which can
                // recreate started activities.
                putValueDarkMode(activity, mode)
                activity.updateThemeItem()
                AppCompatDelegate.setDefaultNightMode(
                    if (mode == 2) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            2 -> activity.startActivity(Intent(activity, HowToPlayActivity::class.java))
        }
    }
}
