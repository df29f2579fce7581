/*
 * Runs the launch screen: it applies the stored language to the activity context, hides the system
 * bars, registers a back handler and starts a startup task on the IO dispatcher. The companion
 * helpers take the activity as a parameter. checkDevice picks the startup path, either a device
 * check request or loadStartupData, depending on whether a session token is stored. The alert
 * helpers share currentAlertDialog, which holds the most recently shown alert. countryCode and
 * phoneNumber live on the activity and are forwarded to VerificationOtpActivity, so they must be
 * filled before openVerificationOtp runs.
 */
package com.evveza.ui

import listeners.GameTypeCallback
import navigation.BackPressCallback
import logging.StringAppender
import bi.BidInfo
import ha.AlertType
import ha.MessageType
import k0.ViewUtils
import ni.CoroutineScopes
import display.WindowUtils
import databinding.LaunchAppBinding
import network.ApiClient
import launch.LaunchApiCallback
import launch.LaunchDialogCallback
import tasks.ActivityTask
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.dialog.alert.DialogAlertAppUpdate
import com.evveza.ui.dialog.alert.DialogAlertMessageAuth
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate
import com.evveza.ui.dialog.alert.auth.DialogAlreadyRegistered
import coroutines.CoroutineTask
import insets.InsetsController
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class LaunchAppActivity : AppCompatActivity() {

    /**
     * Tag passed to StringAppender.log when onResume swallows an exception.
     */
    val logTag = "tagLaunch"

    companion object {
        /**
         * Initial value of countryCode until a real code is assigned.
         */
        const val DEFAULT_ZERO = 0

        /**
         * Chooses the startup path from the stored session token. TextUtils.isEmpty is true for
         * both null and "", so a missing token and an empty token both send the device id to the
         * server. Any non-empty token skips the request and goes straight to loadStartupData.
         */
        fun checkDevice(activity: LaunchAppActivity) {
            if (TextUtils.isEmpty(ViewUtils.getSessionToken(activity))) {
                val inputObject = JSONObject()
                inputObject.put("deviceId", ViewUtils.getDeviceId(activity))
                // The response goes to LaunchApiCallback built with this activity and selector 1.
                ApiClient.request(activity.apiService, activity, "auth/check-device", inputObject, LaunchApiCallback(activity, 1))
            } else {
                activity.loadStartupData()
            }
        }

        /**
         * Reads countryCode and phoneNumber from the activity at call time, so it sends 0 and ""
         * unless they were set first.
         */
        fun openVerificationOtp(activity: LaunchAppActivity) {
            val intent = Intent(activity, VerificationOtpActivity::class.java)
            intent.putExtra("countryCode", activity.countryCode)
            intent.putExtra("phoneNumber", activity.phoneNumber)
            intent.putExtra("KEY_WHERE_FROM", 1.toString())
            activity.startActivity(intent)
        }

        /**
         * Drops the request while an earlier alert is still showing. A new alert is shown only
         * when currentAlertDialog is null or no longer visible, so repeated failures never stack
         * dialogs.
         */
        fun showAlertMessage(activity: LaunchAppActivity, alertMessage: String, callback: BidInfo? = null, messageType: MessageType = MessageType.NONE) {
            if (!(activity.currentAlertDialog != null && activity.currentAlertDialog?.isVisible!!)) {
                val dialogInstance = DialogAlertMessageAuth("", alertMessage, "", messageType, AlertType.ALERT_FAILED, GameTypeCallback(15, callback, activity))
                // Stored so the next call can see whether this alert is still visible.
                activity.currentAlertDialog = dialogInstance
                dialogInstance.show(activity.supportFragmentManager, "tagAlertMessage")
            }
        }
    }

    /**
     * Unlike showAlertMessage, this shows the update alert without checking for a visible alert,
     * and it replaces currentAlertDialog with itself.
     */
    fun showAppUpdateAlert(message: String) {
        val dialogInstance = DialogAlertAppUpdate(message, JSONObject(), LaunchDialogCallback(this, 0))
        currentAlertDialog = dialogInstance
        dialogInstance.show(supportFragmentManager, "tagAlertMessage")
    }

    // Starts the startup work on the lifecycle scope.
    fun loadStartupData() {
        // This is the path checkDevice takes when a session token already exists. No dispatcher is
        // passed, unlike the IO launch in onCreate.
        ViewUtils.launch(CoroutineScopes.lifecycleScopeOf(this), null, null, CoroutineTask(this, null, 21), 3)
    }

    lateinit var binding: LaunchAppBinding
    /**
     * 1500 ms, i.e. 1.5 seconds.
     */
    val delayMillis: Long = 1500
    /**
     * One client per activity instance, handed to every ApiClient.request made through
     * checkDevice.
     */
    val apiService = ApiClient()
    /**
     * Shared by both alert helpers; it holds the last alert shown, or null before any alert.
     */
    var currentAlertDialog: BottomSheetDialogFragment? = null
    var appUpdateDialog: DialogAppUpdate? = null
    var countryCode: Int = DEFAULT_ZERO
    var phoneNumber: String = ""
    var alreadyRegisteredDialog: DialogAlreadyRegistered? = null



    /**
     * The locale must be applied here, before the activity loads any resources, so strings and
     * layouts resolve in the stored language. For a tag such as "fr", both the JVM default locale
     * and the new configuration context become French.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeTag = ViewUtils.getLanguageTag(newBase)
        Locale.setDefault(Locale.forLanguageTag(localeTag))

        // Copies the configuration so the base context's own configuration is left unchanged.
        val config = Configuration(newBase.resources.configuration)
        config.setLocale(Locale.forLanguageTag(localeTag))
        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }


    /**
     * The binding must be inflated and set as content first, because the insets controller below
     * needs binding.root.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LaunchAppBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ✅ Apply status bar logic here
        WindowUtils.setFitsSystemWindows(window, false)
        InsetsController(window, binding.root).impl.apply {
            // Hides the status and navigation bars together; with this behaviour, a swipe shows
            // them only temporarily and they hide again.
            hide(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))

        // Runs the startup work off the main thread
        ViewUtils.launch(CoroutineScopes.lifecycleScopeOf(this), Dispatchers.IO, null, ActivityTask(this, null, 10), 2)
    }

    /**
     * Only an IllegalArgumentException from super.onResume is caught, logged and ignored, so the
     * activity keeps running; any other exception still propagates.
     */
    override fun onResume() {
        try {
            super.onResume()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            StringAppender.log("Caught platform IllegalArgumentException in onResume: ", e.message, logTag)
        }
    }
}
