/*
 * One listener class serves every button of the manage-security screen, and each button gets its
 * own instance with a code choosing the action. Most branches only change the activity's fields
 * and views. The frequency branch is different: it opens a dialog whose callback runs later, once
 * a choice is made. Only submit writes to the shared preferences, so backing out leaves the stored
 * touch-ID mode as it was.
 */
package rd

import android.view.View
import bi.BidInfo
import com.evveza.ui.activity.dashboard.sideMenu.setting.ManageSecurityActivity
import com.evveza.ui.dialog.manageSecurity.DialogSelectFrequency
import k0.ViewUtils

/**
 * Clicks of the manage-security screen; [code] 0: back closes it, 1: touch ID is switched (a
 * change to save), 2: passcode entry opens with the app-lock frequency row, 3: the frequency sheet
 * opens and its choice shows in the row, 4: submit stores the touch-ID mode and closes.
 */
class SettingClickListener(private val activity: ManageSecurityActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            1 -> {
                activity.touchIdOn = !activity.touchIdOn
                // Any toggle marks the settings as changed, even a second toggle that brings the
                // value back to where it started.
                activity.securityEnabled = true
                activity.refreshTouchIdToggle()
                // The frequency row is visible only while touch ID is on, so turning touch ID off
                // hides the row.
                activity.binding.frequencyLayout.visibility = if (activity.touchIdOn) View.VISIBLE else View.GONE
            }
            2 -> {
                activity.passcodeMode = true
                activity.refreshPasscodeViews()
            }
            3 -> {
                // The dialog is stored on the activity so it can still be reached after this click
                // returns. The lambda wrapped in BidInfo refreshes the row's label when the dialog
                // reports back.
                val dialog = DialogSelectFrequency(BidInfo { activity.refreshFrequencyLabel() })
                activity.frequencyDialog = dialog
                dialog.show(activity.supportFragmentManager, "tagSelectFrequency")
            }
            4 -> {
                // apply() writes in the background, so the value may reach disk after finish().
                // Reads through the same preferences object already see the new value.
                ViewUtils.getPreferences(activity).edit().putBoolean("app_touch_id_mode", activity.touchIdOn).apply()
                activity.finish()
            }
        }
    }
}
