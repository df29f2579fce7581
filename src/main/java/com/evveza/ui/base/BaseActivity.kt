package com.evveza.ui.base

import ad.ClickListener
import aj.BidSubmitClickListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import bi.BidInfo
import com.evveza.R
import com.evveza.healper.account.AccountBalanceHelper
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.auth.MPinRegistrationActivity
import com.evveza.ui.activity.auth.VerificationOtpActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.dashboard.sideMenu.profile.PartialProfileCollectActivity
import com.evveza.ui.dialog.alert.DialogAlertMessageBase
import com.evveza.ui.dialog.alert.account.DialogEnterAmountAlert
import ef.AlertCallback
import ef.GlobalLayoutCallback
import ef.SessionExpiryListener
import ef.ThemeApplyTask
import fa.ThemeMode
import ha.AlertType
import ha.MessageType
import hb.SessionTimer
import k0.ViewUtils
import ni.CoroutineScopes
import databinding.NoInternetBinding
import rg.Logger
import t2.ColorResolver
import java.util.Locale

/**
 * Base for screens: applies the stored language and theme, listens for connectivity changes while
 * started and drives the session timer.
 */
open class BaseActivity : BasePopUsActivity() {

    private val tag = "tagBaseActivity"
    lateinit var activity: BaseActivity
    var alertMessageDialog: DialogAlertMessageBase? = null
    var enterAmountDialog: DialogEnterAmountAlert? = null
    var currentScreen: BaseActivity? = null
    private val accountBalanceHelper: AccountBalanceHelper = AccountBalanceHelper()
    private var noInternetDialog: Dialog? = null
    var lastConnectivityCheck = 0L
    private var isReceiverRegistered = false
    var isFirstLoad = true

    private var networkReceiver: NetworkChangeReceiver? = null

    /** Current UI mode. */
    private var uiMode: ThemeMode = ThemeMode.UI_MODE_DAY

    /**
     * The stored language is applied before any resources load, and also set as the JVM default so
     * locale-dependent formatting matches.
     */
    override fun attachBaseContext(newBase: Context) {
        val locale = Locale.forLanguageTag(ViewUtils.getLanguage(newBase))
        Locale.setDefault(locale)

        // The configuration is copied so the incoming context's own configuration stays unchanged.
        val config = Configuration(newBase.getResources().getConfiguration())
        config.setLocale(locale)

        val context = newBase.createConfigurationContext(config)
        super.attachBaseContext(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val language = ViewUtils.getLanguage(this)
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        // A system configuration change carries the device locale; it is replaced so the app
        // language is kept.
        newConfig.setLocale(locale)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before applyTheme, which reads activityOrThrow(); the lateinit field would
        // throw if read earlier.
        activity = this
        currentScreen = this
        applyTheme()

        // Initialize account balance helper if user is logged in
        if (!TextUtils.isEmpty(ViewUtils.getAuthToken(this)) && !activityOrThrow().isFinishing) {
            accountBalanceHelper.initialize(activityOrThrow())
        }
    }

    override fun onStart() {
        super.onStart()
        // The flag stops a second registration, and the receiver object is reused so the same
        // instance is later unregistered.
        if (!isReceiverRegistered) {
            if (networkReceiver == null) {
                networkReceiver = NetworkChangeReceiver(this)
            }
            registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            isReceiverRegistered = true
        }
    }

    override fun onStop() {
        super.onStop()
        if (isReceiverRegistered) {
            // An unregister failure is swallowed and the flag still cleared, so the next onStart
            // registers again.
            try {
                unregisterReceiver(networkReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            isReceiverRegistered = false
        }
    }

    override fun onPause() {
        try {
            super.onPause()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.debug(tag, "onPause: ${this::class.java.simpleName} - Stopping timers")

        // While is_home_pressed is true the session timer keeps running through the pause.
        val isHomePressed = ViewUtils.getPreferences(this).getBoolean("is_home_pressed", false)
        // Handle Android Home Pressing
        if (!isHomePressed) SessionTimer.forActivity(this).stop()
    }

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Logger.debug(tag, "Caught platform IllegalArgumentException in onResume: ${e.message}")
        }
        Logger.debug(tag, "onResume: ${this::class.java.simpleName} - Starting session check")
        // Runs even when super.onResume threw IllegalArgumentException.
        checkSession()
    }

    /**
     * Listener notified by the session timer.
     */
    private val sessionExpiryListener = SessionExpiryListener(this)

    /**
     * Handling user interaction
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only down and up count as user activity; moves do not reset the timer, and auth screens
        // never do.
        if (ev.action == MotionEvent.ACTION_DOWN || ev.action == MotionEvent.ACTION_UP) {
            if (!isAuthScreen()) resetTimer()
        }
        try {
            return super.dispatchTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            Logger.debug(tag, "Pointer index out of range bug handled$e")
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug(tag, "\"Unexpected touch dispatch error$e")
        }
        // After a swallowed dispatch exception the event is reported as consumed.
        return true
    }

    fun activityOrThrow(): Activity = activity

    fun isAlive() = !isFinishing && !isDestroyed

    /** Removes the loading indicator from this screen. */
    fun hideLoader() = animation.AnimationHelper.stopAnimation(this)

    /** This screen, as the Activity helpers take it. */
    fun currentActivity(): Activity = this

    /** This screen (same as [currentActivity]). */
    fun getHostActivity(): Activity = this

    /** Shows [message] in this screen's alert sheet with the outcome [alertType] (failed when none). */
    fun showSnackAlert(message: String, messageType: MessageType, alertType: AlertType?) =
        showAlertMessage(message, "", messageType, alertType ?: AlertType.ALERT_FAILED)

    /** This screen, as the Activity that adapters and helpers take. */
    fun getActivity(): Activity = this

    /** This screen as a Context (the fund and KYC screens read it as `context`). */
    val context: Activity
        get() = this

    /** Shows [message] in this screen's alert sheet; [title] is not shown, [type] picks title and button. */
    fun showAlertDialog(message: String?, title: String? = null, type: MessageType = MessageType.NONE) =
        showAlertMessage(message.orEmpty(), "", type)

    /** Shows [message] as a short toast; an empty message shows nothing. */
    fun showCustomToast(message: String) {
        if (message.isNotEmpty()) android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** [showCustomToast] as a function value, for validators that report through a callback. */
    val customToast: (String) -> Unit = { showCustomToast(it) }

    /** The application's context (outlives this screen). */
    fun getAppContext(): Context = applicationContext

    /** The theme in use (day/night), for list adapters that style their rows by it. */
    val adapterHelper: ThemeMode
        get() = uiMode

    /** Makes the chosen app language the default locale of the process. */
    fun setupLanguage() {
        Locale.setDefault(Locale.forLanguageTag(ViewUtils.getLanguage(this)))
    }

    /**
     * Checks if the current screen is an authentication-related screen.
     */
    fun isAuthScreen(): Boolean {
        // currentScreen is this activity from onCreate on, so the check is on its own class;
        // before that it is null and yields false.
        val isAuthenticationClass = currentScreen is VerificationOtpActivity ||
                currentScreen is MPinRegistrationActivity ||
                currentScreen is EnterMobileNumberActivity ||
                currentScreen is MPinLoginActivity ||
                currentScreen is PartialProfileCollectActivity
        Logger.debug(tag, "isAuthClass $isAuthenticationClass")
        return isAuthenticationClass
    }

    /**
     * Centralized method to check and start the session timer.
     */
    private fun checkSession() {
        try {
            // With no auth token nothing happens. Auth screens, or app_touch_id_mode set false,
            // reset the timer instead of starting it; a missing preference counts as true.
            if (!ViewUtils.getAuthToken(this).isNullOrEmpty()) {
                if (!isAuthScreen()) {
                    val touchIdEnabled = ViewUtils.getPreferences(this).getBoolean("app_touch_id_mode", true)

                    if (touchIdEnabled) {
                        Logger.debug(tag, "Starting session expire checking")
                        SessionTimer.forActivity(this@BaseActivity)
                            .start(sessionExpiryListener)
                    } else {
                        resetTimer()
                    }
                } else {
                    resetTimer()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Redirect to Dashboard activity */
    fun redirectToDashboard() {
        // The dashboard does not redirect to itself.
        if (this is DashboardActivity) return

        ViewUtils.saveNavigationTab(this, 1)
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing dashboard and closes the screens above it
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("extra_open_home_tab", true)
        startActivity(intent)

        // finish only when activity is not already finishing
        if (!isFinishing) {
            finish()
        }
    }

    fun resetTimer() {
        SessionTimer.forActivity(this).reset()
        Logger.debug(tag, "Timer reset for ${this::class.java.simpleName}")
    }

    fun dismissAlertDialog() {
        // Allowed after state is saved; the field is cleared so the next alert builds a new
        // dialog.
        alertMessageDialog?.dismissAllowingStateLoss()
        alertMessageDialog = null
    }

    /**
     * Applies the stored theme mode.
     */
    private fun applyTheme() {
        val newMode = ViewUtils.getThemeId(activityOrThrow())
        val newUiMode = ThemeMode.fromValue(newMode)
        uiMode = newUiMode
        Logger.debug(tag, newUiMode.displayName)
        ViewUtils.launchCoroutine(
            scope = CoroutineScopes.lifecycleScope(this),
            task = ThemeApplyTask(newMode, null, 0)
        )
    }


    fun showNoInternetDialog() {
        if (!isAlive()) return
        if (noInternetDialog?.isShowing == true) return
        // At most one no-internet dialog shows at a time; a new one is built only when none is
        // showing.
        noInternetDialog = Dialog(this, R.style.SaraNoInternetDialogTheme)
        val dialogBinding = NoInternetBinding.inflate(LayoutInflater.from(this))
        noInternetDialog?.setContentView(dialogBinding.root)
        noInternetDialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(ColorResolver.getColor(this@BaseActivity, R.color.sara_home_content_bg)))
            setStatusBarColor(ColorResolver.getColor(this@BaseActivity, R.color.sara_home_content_bg))
            setNavigationBarColor(ColorResolver.getColor(this@BaseActivity, R.color.sara_home_content_bg))
        }
        dialogBinding.retryButton.setOnClickListener(ClickListener(this, 17))
        // Not cancelable, so the back key cannot dismiss it; only the retry button or
        // dismissNoInternetDialog do.
        noInternetDialog?.setCancelable(false)
        // Rechecked because the activity may have started finishing while the dialog was built.
        if (isAlive()) noInternetDialog?.show()
    }

    fun dismissNoInternetDialog() {
        if (isAlive()) {
            if (noInternetDialog?.isShowing == true) {
                try {
                    noInternetDialog?.dismiss()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {

        /**
         * Tells [listener] each time the soft keyboard opens (true) or closes (false) over
         * [activity]'s content, judged from the visible part of the window.
         */
        fun setKeyboardVisibilityListener(activity: Activity, listener: (Boolean) -> Unit) {
            val content = activity.findViewById<View>(android.R.id.content) ?: return
            var shown: Boolean? = null
            content.viewTreeObserver.addOnGlobalLayoutListener {
                val visible = android.graphics.Rect()
                content.getWindowVisibleDisplayFrame(visible)
                val height = content.rootView.height
                val keyboard = height > 0 && height - visible.bottom > height * 0.15
                if (shown != null && shown != keyboard) listener(keyboard)
                shown = keyboard
            }
        }

        /** Shows [message] in [activity]'s alert sheet (the call form with defaults; [mask] is not read). */
        fun showAlert(
            activity: BaseActivity,
            message: String,
            messageType: MessageType = MessageType.NONE,
            alertType: AlertType = AlertType.ALERT_FAILED,
            mask: Int = 0
        ) = activity.showAlertMessage(message, "", messageType, alertType)

        /** Shows [message] in [activity]'s alert sheet; [callback] runs when it closes. */
        /** Shows [message] in [activity]'s alert sheet (the same as [showAlertMessage]). */
        fun showMessage(activity: BaseActivity, message: String, callback: BidInfo?, messageType: MessageType) =
            activity.showAlertMessage(message, "", messageType, AlertType.ALERT_FAILED, callback)

        fun showAlertMessage(activity: BaseActivity, message: String, callback: BidInfo?, messageType: MessageType) =
            activity.showAlertMessage(message, "", messageType, AlertType.ALERT_FAILED, callback)

        /** Shows [message] in [activity]'s alert sheet; [onClosed] runs when it closes. */
        fun dialogMessage(activity: BaseActivity, message: String, messageType: MessageType = MessageType.NONE, onClosed: () -> Unit) =
            activity.showAlertMessage(message, "", messageType, AlertType.ALERT_FAILED, BidInfo { onClosed() })

        /** Shows [message] with the action button [buttonTitle] in [activity]'s alert sheet; [callback] runs when it closes. */
        fun showDialog(activity: BaseActivity, message: String, buttonTitle: String, messageType: MessageType, callback: BidInfo?) =
            activity.showAlertMessage(message, buttonTitle, messageType, AlertType.ALERT_FAILED, callback)

        /** Runs [onAvailable] on the main thread each time a network becomes available while [activity] lives. */
        fun observeNetwork(activity: BaseActivity, onAvailable: () -> Unit) {
            val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager ?: return
            val callback = object : android.net.ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: android.net.Network) {
                    activity.runOnUiThread { if (activity.isAlive()) onAvailable() }
                }
            }
            try {
                manager.registerDefaultNetworkCallback(callback)
            } catch (e: Exception) {
                return
            }
            activity.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    try {
                        manager.unregisterNetworkCallback(callback)
                    } catch (e: Exception) {
                    }
                }
            })
        }

        fun BaseActivity.showAlertMessage(
            alertMessage: String,
            extraText: String = "",
            alertMessageType: MessageType = MessageType.NONE,
            alertType: AlertType = AlertType.ALERT_FAILED,
            callback: BidInfo? = null
        ) {
            // While an alert is visible, further requests are dropped, not queued.
            if (alertMessageDialog?.isVisible == true) return
            alertMessageDialog =
                DialogAlertMessageBase(
                    "",
                    alertMessage,
                    extraText,
                    alertMessageType,
                    alertType,
                    AlertCallback(this, callback)
                )
            // Nothing is shown when supportFragmentManager.isStateSaved is true or the activity is
            // finishing or destroyed.
            if (supportFragmentManager.isStateSaved || !isAlive()
            ) return
            // Both alert helpers share this tag and the alertMessageDialog field, so only one of
            // them shows at a time.
            alertMessageDialog?.show(supportFragmentManager, "tagAlertMessage")
        }

        /**
         * Calls to show the alert message dialog.
         */
        fun BaseActivity.showSimpleAlert(
            alertMessage: String,
            messageType: MessageType,
            alertType: AlertType = AlertType.ALERT_NOPE
        ) {
            if (alertMessageDialog?.isVisible == true) return
            alertMessageDialog = DialogAlertMessageBase(
                "",
                alertMessage,
                "",
                messageType,
                alertType,
                BidSubmitClickListener(this, 11)
            )
            if (supportFragmentManager.isStateSaved || !isAlive()
            ) return
            alertMessageDialog?.show(supportFragmentManager, "tagAlertMessage")
        }

        /**
         * A safe way to execute code after the layout has been rendered.
         * Uses a global layout listener.
         * @param callback The code to run when the layout is ready.
         */
        fun Activity.onLayoutReady(callback: BidInfo?) {
            val rootView: View = (this.findViewById(android.R.id.content))!!
            val observer = rootView.viewTreeObserver
            // Global layout fires after measure and layout, so view sizes are known when the
            // callback runs.
            observer.addOnGlobalLayoutListener(GlobalLayoutCallback(rootView, this, callback))
        }
    }
}
