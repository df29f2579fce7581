package dashboard

import android.content.Intent
import android.net.Uri
import android.view.View
import com.evveza.R
import com.evveza.ui.activity.cms.PrivacyPolicyActivity
import com.evveza.ui.activity.cms.TermsAndConditionActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.dialog.DialogLogoutApp
import enums.LogoutMode
import utils.AppUtils

/**
 * Clicks of the dashboard's side menu; [code] names the item: 0/5 profile, 1 logout, 2 clear data
 * and sign out, 3 clear data and exit, 4 app update, 6 theme toggle, 7 change mPIN, 8 charts,
 * 10 share, 11 user idea, 13 game rates, 14 privacy policy, 15 terms.
 * Screens of other parts of the app are started by name, so an item opens its screen once that
 * screen is part of the app.
 */
class DashboardClickListener(
    private val activity: DashboardActivity,
    private val code: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (code) {
            0, 5 -> open("com.evveza.ui.activity.dashboard.sideMenu.profile.MyProfileActivity")
            1 -> DialogLogoutApp(LogoutMode.FROM_LOG_OUT_APP)
                .show(activity.supportFragmentManager, "tagLogoutApp")
            2 -> {
                AppUtils.clearAppData(activity)
                val intent = Intent().setClassName(activity, "com.evveza.ui.activity.auth.EnterMobileNumberActivity")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startSafely(intent)
                activity.finish()
            }
            3 -> {
                AppUtils.clearAppData(activity)
                activity.finishAffinity()
            }
            4 -> startSafely(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
            )
            6 -> {
                AppUtils.setThemeMode(activity, if (AppUtils.getThemeMode(activity) == 2) 1 else 2)
                activity.updateThemeToggle()
                activity.recreate()
            }
            7 -> open("com.evveza.ui.activity.dashboard.sideMenu.ChangeMPinActivity")
            8 -> open("com.evveza.ui.activity.dashboard.sideMenu.chart.ChartsActivity")
            10 -> {
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_message, activity.packageName))
                startSafely(Intent.createChooser(share, activity.getString(R.string.sm_share_application)))
            }
            11 -> open("com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity")
            13 -> open("com.evveza.ui.activity.dashboard.sideMenu.GamesRatesActivity")
            14 -> activity.startActivity(Intent(activity, PrivacyPolicyActivity::class.java))
            15 -> activity.startActivity(Intent(activity, TermsAndConditionActivity::class.java))
        }
    }

    private fun open(className: String) {
        startSafely(Intent().setClassName(activity, className))
    }

    private fun startSafely(intent: Intent) {
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
