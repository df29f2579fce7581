/*
 * Handles each side-menu item of the dashboard by the code it was built with. Most codes open one
 * screen, while a few clear stored data, switch the theme or hand off to outside apps. One
 * instance serves one item, so each row gets its own listener. Intents that may find no app to
 * handle them go through startSafely, whose catch keeps the dashboard running; in-app screens are
 * started directly. An unknown code does nothing.
 */
package dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evveza.R
import com.evveza.ui.activity.cms.PrivacyPolicyActivity
import com.evveza.ui.activity.cms.TermsAndConditionActivity
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.dashboard.sideMenu.ChangeMPinActivity
import com.evveza.ui.activity.dashboard.sideMenu.GamesRatesActivity
import com.evveza.ui.activity.dashboard.sideMenu.chart.ChartsActivity
import com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.MyProfileActivity
import com.evveza.ui.activity.dashboard.sideMenu.setting.SettingNewActivity
import com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity
import com.evveza.ui.dialog.DialogLogoutApp
import enums.LogoutMode
import utils.AppUtils

/**
 * Clicks of the dashboard's side menu; [code] names the item: 0/5 profile, 1 logout, 2 clear data
 * and sign out, 3 clear data and exit, 4 app update, 6 theme toggle, 7 change mPIN, 8 charts,
 * 9 how to play, 10 share, 11 user idea, 12 settings, 13 game rates, 14 privacy policy, 15 terms.
 */
class DashboardClickListener(
    private val activity: DashboardActivity,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (code) {
            0, 5 -> open(MyProfileActivity::class.java)
            // Logout goes through the confirmation dialog instead of clearing data here.
            1 -> DialogLogoutApp(LogoutMode.FROM_LOG_OUT_APP)
                .show(activity.supportFragmentManager, "tagLogoutApp")
            2 -> {
                // Data is cleared first, and then the task is replaced by the sign-in screen.
                AppUtils.clearAppData(activity)
                val intent = Intent(activity, EnterMobileNumberActivity::class.java)
                // NEW_TASK together with CLEAR_TASK drops every screen of the task, so back cannot
                // return to the dashboard.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startSafely(intent)
                activity.finish()
            }
            3 -> {
                AppUtils.clearAppData(activity)
                // finishAffinity closes every screen of this task, which leaves the app.
                activity.finishAffinity()
            }
            // The store link may find no app to open it; startSafely then catches the error.
            4 -> startSafely(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
            6 -> {
                // Switches between stored modes 2 and 1; any other stored value becomes 2.
                AppUtils.setThemeMode(activity, if (AppUtils.getThemeMode(activity) == 2) 1 else 2)
                activity.updateThemeToggle()
                // recreate rebuilds the screen so that the new theme is applied.
                activity.recreate()
            }
            7 -> open(ChangeMPinActivity::class.java)
            8 -> open(ChartsActivity::class.java)
            9 -> open(HowToPlayActivity::class.java)
            10 -> {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message, activity.packageName))
                // A chooser lets the user pick the target app. The shared message includes this
                // app's package name.
                startSafely(Intent.createChooser(share, activity.getString(R.string.sm_share_application)))
            }
            11 -> open(UserIdeaActivity::class.java)
            12 -> open(SettingNewActivity::class.java)
            13 -> open(GamesRatesActivity::class.java)
            14 -> activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            15 -> activity.startActivity(Intent(activity, TermsAndConditionActivity::class.java))
        }
    }

    /**
     * Starts an in-app screen on top of the dashboard, which stays in the back stack.
     */
    private fun open(screen: Class<*>) {
        activity.startActivity(Intent(activity, screen))
    }

    /**
     * Catches any failure to start, such as no app for the intent, and only prints it.
     */
    private fun startSafely(intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
