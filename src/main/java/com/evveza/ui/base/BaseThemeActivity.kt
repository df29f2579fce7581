/*
 * Gives every screen built on this class an edge-to-edge window during onCreate. It first guards
 * against a restored state that cannot be read. It then picks a status-bar colour resource from
 * the concrete activity type and makes the status bar transparent, with icon contrast taken from
 * the stored dark-mode setting. Finally it passes the chosen colour and the content frame to an
 * insets listener. A screen that is not named in any branch gets the game-flow colour.
 */
package com.evveza.ui.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.evveza.R
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.auth.MPinRegistrationActivity
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity
import com.evveza.ui.activity.dashboard.fund.myWallet.DepositHistoryNewActivity
import com.evveza.ui.activity.dashboard.fund.myWallet.WithdrawHistoryNewActivity
import com.evveza.ui.activity.dashboard.fund.unified.AddUnifiedActivity
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity
import com.evveza.ui.activity.dashboard.sideMenu.chart.ChartsActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.MyProfileActivity
import com.evveza.ui.activity.dashboard.sideMenu.setting.SettingNewActivity
import com.evveza.ui.activity.dashboard.support.SupportChatActivity
import enums.UiMode
import insets.StatusBarInsetsListener
import utils.getValueDarkMode

abstract class BaseThemeActivity : AppCompatActivity() {

    internal var rootView: View? = null
    private var activity: BaseThemeActivity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        /*
         * Reading the restored bundle may throw;
         * in that case the activity starts without it.
         * */
        var savedInstanceStateVal = savedInstanceState
        // Restored bundles are unparcelled with this class loader, so app-defined Parcelable
        // values inside them can be resolved.
        savedInstanceStateVal?.classLoader = this.javaClass.classLoader
        try {
            // Calling isEmpty forces the bundle to unparcel. If that throws, the state is dropped
            // and super.onCreate receives null, as on a fresh start.
            if (savedInstanceStateVal != null && savedInstanceStateVal.isEmpty) {
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            savedInstanceStateVal = null
        }

        super.onCreate(savedInstanceStateVal)
        activity = this
        val darkModeOn = getValueDarkMode(this)
        val currentNightMode = UiMode.fromValue(darkModeOn)

        // The first matching branch wins, and is-checks also match subclasses. For example, a
        // SupportChatActivity gets chat_status_bar, while a screen named in no branch gets
        // sara_game_flow_bg.
        var color = when (activity) {
            is VerificationOtpActivity,
            is MPinRegistrationActivity,
            is EnterMobileNumberActivity,
            is MPinLoginActivity -> {
                R.color.sara_login_bg
            }
            is DashboardActivity,
            is StarLineGameSlotActivity, is JackpotGameSlotActivity, is MyProfileActivity,
            is ChartsActivity, is SettingNewActivity, is AddBankActivity, is AddUnifiedActivity,
            is DepositHistoryNewActivity,
            is WithdrawHistoryNewActivity -> {
                R.color.sara_home_bg_start
            }
            is SupportChatActivity -> {
                R.color.chat_status_bar
            }
            else -> {
                R.color.sara_game_flow_bg
            }
        }

        // Only the day mode counts as light. Any other stored value leaves the light status-bar
        // appearance off, so the icons are drawn light.
        val isLightMode = UiMode.UI_MODE_DAY == currentNightMode
        val window = window

        // Enable edge-to-edge
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The window must draw the system bar backgrounds itself for the transparent status bar
        // colour set below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT //transparent status bar

        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isLightMode


        // Configure root view
        val contentView = this.findViewById<FrameLayout>(android.R.id.content)!!.apply {
            setBackgroundColor(Color.TRANSPARENT) // Ensure transparent background
        }

        // With decor fitting turned off, content is laid out under the system bars. Handling those
        // insets, and any use of the chosen colour, is left to this listener on the content frame.
        ViewCompat.setOnApplyWindowInsetsListener(contentView, StatusBarInsetsListener(color, this, contentView))

    }

}
