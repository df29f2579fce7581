/*
 * Full-screen lock dialog that asks for a PIN or, where the device supports it, biometric
 * authentication, then decides where the user goes next. The host activity is kept in ctx and the
 * isFromAccountSecurity argument is kept in fromAccountSecurity; both the back handling and
 * navigateAfterAuth branch on that flag. A Back key reaching the dialog is forwarded to the
 * activity's back dispatcher, whose callback either closes only this dialog or finishes the whole
 * task. A failed check shows one alert at a time, and tapping that alert clears the entered PIN
 * and refocuses the field.
 */
package com.evveza.ui.dialog.manageSecurity

import ha.AlertType
import ha.MessageType
import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import network.ApiClient
import biometric.TouchIdManager
import com.evveza.R
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.dashboard.sideMenu.setting.ManageSecurityActivity
import com.evveza.ui.dialog.alert.DialogAlertMessageBase
import lb.FeatureFlagLoader
import databinding.DialogMpinTouchIdBinding
import keyboard.KeyboardUtils
import listener.EdgeClickListener
import tc.LocationHelper
import mpin.PinEntryListener
import security.ScreenGuard
import k0.ViewUtils

class DialogMPinTouchIdFragment : DialogFragment() {

    lateinit var binding: DialogMpinTouchIdBinding
    lateinit var ctx: AppCompatActivity
    private var fromAccountSecurity = false

    /**
     * The host must be an AppCompatActivity or this cast throws; ctx is then used for navigation,
     * finishing and the status-bar reset in onDismiss.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        ctx = activity as AppCompatActivity
    }

    private var alertDialog: DialogAlertMessageBase? = null
    var pin = ""
    val helper = ApiClient()
    val featureFlagLoader = FeatureFlagLoader()
    val locationHelper = LocationHelper()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A frameless transparent style, sized to match the parent in onResume, makes the dialog
        // cover the whole screen.
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog) // NO TITLE BAR
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // 🔥 Handle back press properly
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (fromAccountSecurity) {
                dismissAllowingStateLoss()
            } else {
                // finishAffinity also closes the activities below this one in the same task, so
                // Back on the lock screen leaves the app.
                ctx.finish()
                ctx.finishAffinity()
            }
        }
        // The dialog would otherwise take back itself; route it to the callback above.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Forwarding only on key-up makes one press run the callback once, while returning
                // true for both key-down and key-up stops the dialog from cancelling itself.
                if (event.action == KeyEvent.ACTION_UP) {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
                true
            } else {
                false
            }
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DialogMpinTouchIdBinding.inflate(inflater, container, false)
        // With no arguments this is false, so Back and success take the lock-screen paths.
        fromAccountSecurity = arguments?.getBoolean("isFromAccountSecurity") ?: false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.sharedPrefs(requireActivity()).getBoolean("app_touch_id_mode", true)
        // c and d are shown only when biometrics are available and are removed from the layout
        // otherwise.
        if (TouchIdManager.instance.isBiometricAvailable(requireActivity())) {
            binding.c.visibility = View.VISIBLE
            binding.d.visibility = View.VISIBLE
        } else {
            binding.d.visibility = View.GONE
            binding.c.visibility = View.GONE
        }

        // The PIN field binding.b.a is handed to ScreenGuard together with a PinEntryListener that
        // holds this fragment.
        ScreenGuard.instance.secure(requireActivity(), binding.b.a, PinEntryListener(this))

        binding.e.setOnClickListener { }

        binding.d.setOnClickListener {
            Handler(Looper.getMainLooper()).postDelayed({
                // The prompt opens 400 ms after the tap; a true result navigates and a false one
                // shows the failure alert.
                TouchIdManager.showBioMetricPrompt(this) { result ->
                    if (result) navigateAfterAuth() else showAlert("Biometric authentication failed.")
                }
            }, 400)
        }
        refreshLayout()
    }

    /**
     * From account security, the user moves on to ManageSecurityActivity. Otherwise the two stored
     * flags choose the path: is_home_pressed false opens the dashboard and finishes the task; true
     * with is_app_kill true resets the session, opens the dashboard and finishes; true with
     * is_app_kill false resets the session and only dismisses, revealing the screen underneath.
     */
    fun navigateAfterAuth() {
        if (fromAccountSecurity) {
            startActivity(Intent(ctx, ManageSecurityActivity::class.java))
            dismissAllowingStateLoss()
        } else {
            val isLaunchThroughHome = ViewUtils.sharedPrefs(requireActivity()).getBoolean(
                "is_home_pressed",
                false
            )
            if (isLaunchThroughHome) {
                val isKilled = ViewUtils.sharedPrefs(requireActivity()).getBoolean("is_app_kill", false)
                if (isKilled) {
                    startActivity(Intent(ctx, DashboardActivity::class.java))
                    ViewUtils.resetSession(requireActivity(), false)
                    ctx.finish()
                    ctx.finishAffinity()
                } else {
                    ViewUtils.resetSession(requireActivity(), false)
                    dismissAllowingStateLoss()
                }
            } else {
                startActivity(Intent(ctx, DashboardActivity::class.java))
                ctx.finish()
                ctx.finishAffinity()
            }
        }
    }

    /**
     * Runs as the alert's click action, so the user retypes from an empty field.
     */
    fun clearPinAndHideKeyboard() {
        pin = ""
        binding.b.a.setText("")
        KeyboardUtils.hideKeyboard(requireActivity())
        refreshLayout()
    }

    fun showAlert(msg: String?) {
        // A null message shows as empty text.
        val myMessage = msg ?: ""
        val myMessageType = MessageType.MPIN_ENTER
        val dusi = { clearPinAndHideKeyboard() }
        val myAlertType = AlertType.ALERT_FAILED

        // ✅ Check if already visible to avoid duplicate dialog
        alertDialog?.let {
            // If an alert is still on screen the new message is dropped, not queued.
            if (it.isVisible) return // Prevent duplicate dialogs
        }

        // ✅ Create new alert dialog instance
        val newAlertDialog = DialogAlertMessageBase(
            "", myMessage, "", myMessageType, myAlertType, EdgeClickListener(dusi, this)
        )

        // Save reference
        alertDialog = newAlertDialog

        // Show the dialog
        alertDialog?.show(requireActivity().supportFragmentManager, "tagAlertMessage")
    }

    override fun dismiss() {
        // Every dismiss goes through the state-loss variant, so closing after the activity saved
        // its state does not throw.
        super.dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()

        // Make dialog full screen with background
        requireDialog().window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.colorBack78)))
        }

        refreshLayout()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Skipped when the host is finishing. Assigning the flag replaces any other system UI
        // flags on the decor view.
        if (!ctx.isFinishing) {
            val window = ctx.window
            val decorView = window?.decorView
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val instance = AnalyticsTracker.getInstance(requireActivity())
            instance.track()
        }
    }

    fun refreshLayout() {
        // Posting defers the focus request to the view's message queue instead of running it in
        // the middle of the current lifecycle call.
        binding.b.a.post {
            binding.b.a.requestFocus()
        }
    }

}
