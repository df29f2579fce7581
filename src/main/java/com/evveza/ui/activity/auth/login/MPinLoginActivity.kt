/*
 * Signs a user in with a PIN. The entered value is posted to the mpin-login endpoint together with
 * the device id, user id and push token. A response with status 1 stores the session and opens the
 * dashboard, and any other result clears the entry and shows a dialog. The enabled and locked
 * flags are read once on IO coroutines and then kept current from the session state flow, and each
 * update refreshes the forgot-PIN link on the main thread. Focus is requested again after resume,
 * after network changes and after every clear.
 */
package com.evveza.ui.activity.auth.login

import ha.MessageType
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.auth.mPinLogin.UserLoginModel
import com.evveza.ui.activity.auth.EnterMobileNumberActivity as ForgotMPinActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate
import common.SoftInputHelper
import databinding.ActivityMpinLoginBinding
import extensions.setDataIntent
import helpers.ActivityUtils
import input.PinInputHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rg.Logger
import network.ApiCallback
import network.ApiClient
import org.json.JSONObject
import session.SessionState
import lb.FeatureFlagLoader
import k0.ViewUtils
import v2.AppStateHolder
import keyboard.KeyboardUtils

class MPinLoginActivity : BaseActivity() {
    lateinit var binding: ActivityMpinLoginBinding
    val apiClient = ApiClient()
    val sessionManager = FeatureFlagLoader()
    /**
     * Becomes true only when the launching intent carries KEY_WHERE_FROM with the value 10.
     */
    var isFromRedirect = false

    val tag = "tagMPinLogin"
    var appUpdateDialog: DialogAppUpdate? = null
    /**
     * Written by the pin input callback on every change and read by the login button. An empty
     * string stops the submit.
     */
    var mPin: String = ""
    var isMPinEnabled: Boolean = false
    var isMPinLocked: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMpinLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppStateHolder.isSessionExpiredShown = false

        // This read and the locked read below run in separate coroutines, so either can finish
        // first. Each refreshes the link on its own, and the result is correct only once both have
        // finished or the state flow has emitted.
        lifecycleScope.launch(Dispatchers.IO) {
            isMPinEnabled = SessionState.getInstance().isMPinEnabled
            withContext(Dispatchers.Main) { updateMPinVisibility() }
        }

        // The token arrives asynchronously and is saved only on success. submitMPin reads whatever
        // value is saved at that moment.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) ViewUtils.saveFcmToken(this, task.result)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            isMPinLocked = SessionState.getInstance().isMPinLocked
            withContext(Dispatchers.Main) { updateMPinVisibility() }
        }

        isFromRedirect = false
        if (intent.hasExtra("KEY_WHERE_FROM")) {
            val isFrom = intent.getIntExtra("KEY_WHERE_FROM", 1)
            if (isFrom == 10) {
                isFromRedirect = true
            }
        }

        binding.header.ivBack.isVisible = false

        // ----| Header Setup |----
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        ViewUtils.onClickListenerDebounced(binding.header.ivBack) { finish() }

        lifecycleScope.launch(Dispatchers.IO) {
            Logger.log(tag, "mPinEnabled: $isMPinEnabled mPinLocked: $isMPinLocked")
        }

        // Clears the helper before this screen's pin view is attached, so no earlier entry is
        // carried over into mPin.
        PinInputHelper.reset()
        PinInputHelper.setup(this, binding.pinLayout.pinView) { value -> mPin = value }

        initViews()
        focusPinView()

        // Focus is requested again whenever the network callback fires.
        BaseActivity.observeNetwork(this) { focusPinView() }

        // The collection lasts as long as the activity's lifecycle scope. Each emission switches
        // to Main before writing the flags, so the fields and the view are only touched on the UI
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            SessionState.getInstance().stateFlow.collect { state ->
                withContext(Dispatchers.Main) {
                    isMPinEnabled = state.isMPinEnabled
                    isMPinLocked = state.isMPinLocked
                    updateMPinVisibility()
                }
            }
        }
    }

    private fun initViews() {
        setLoginButtonText()
        clickListeners()
    }

    private fun clickListeners() {
        binding.btnClose.setOnClickListener {
            finish()
        }

        binding.btnLogin.setOnClickListener {
            if (mPin.isEmpty()) {
                showMessage(getString(R.string.pin_required))
            } else {
                submitMPin()
            }
        }

        binding.tvForgotMPin.setOnClickListener {
            // The value 2 tells the mobile number screen where it was opened from.
            startActivity(Intent(this, ForgotMPinActivity::class.java).putExtra("KEY_WHERE_FROM", 2))
        }
    }

    fun submitMPin() {
        SoftInputHelper.hideKeyboard(this, binding.pinLayout.pinView)
        // If the saved token is null, Kotlin's toString sends the text "null" in the request.
        val fcmToken = ViewUtils.getFcmToken(this).toString()
        val json = JSONObject().apply {
            put("deviceId", ViewUtils.getDeviceId(this@MPinLoginActivity))
            put("mPin", mPin)
            put("userId", ViewUtils.getUserId(this@MPinLoginActivity))
            put("fcmToken", fcmToken)
        }

        apiClient.POST(
            this, "auth/mpin-login", json,
            object : ApiCallback(this, "auth/mpin-login") {
                // A successful HTTP call can still be a rejected login. handleLoginResponse
                // decides that from the status field.
                override fun dataCall(response: JSONObject) = handleLoginResponse(response.toString())
                override fun failedCall(errorMessage: String) {
                    clearPin()
                    showMessage(errorMessage)
                }
            }
        )
    }

    fun handleLoginResponse(jsonString: String) {
        val gson = Gson()
        val response = gson.fromJson(jsonString, UserLoginModel::class.java)
        // Only status 1 counts as success. Every other value, including a missing one, goes to the
        // error branch.
        if (response.status == 1) {
            // The raw JSON string is stored rather than the parsed model.
            sessionManager.saveData(this, jsonString)
            ActivityUtils.showToast(this, response.message)
            hideLoader()
            val sessionState = SessionState.getInstance()
            // The expired flag is cleared before reset, so the fresh session does not start out
            // marked as expired.
            sessionState.isExpired = false
            sessionState.reset()
            Logger.log(SessionState.TAG, "Session state reset")
            Logger.log(tag, "Session state reset after successful login")

            val intent = Intent(this, DashboardActivity::class.java)
            // The launch extras are forwarded so the dashboard receives the data this screen was
            // opened with.
            intent.setDataIntent(this.intent.extras)

            startActivity(intent)
            // Finishes this task's whole activity stack, so pressing back from the dashboard
            // cannot return to the login screens.
            finishAffinity()
        } else {
            clearPin()
            showMessage(response.message)
        }
    }

    /**
     * A null message is shown as an empty dialog. Closing the dialog clears the pin again, so
     * failure paths clear it both before and after the message.
     */
    fun showMessage(message: String?) {
        BaseActivity.dialogMessage(
            this,
            message ?: "",
            messageType = MessageType.MPIN_ENTER
        ) {
            clearPin()
        }
    }

    private fun setLoginButtonText() {
        binding.btnLogin.text = getString(R.string.btn_login)
    }

    fun clearPin() {
        mPin = ""
        binding.pinLayout.pinView.setText("")
        KeyboardUtils.hideKeyboard(this)
        focusPinView()
    }

    fun focusPinView() {
        // Posting delays the focus request until the view has been laid out. The check skips it if
        // the activity ended before the runnable ran.
        binding.pinLayout.pinView.post {
            if (isFinishing || isDestroyed) return@post
            binding.pinLayout.pinView.isFocusable = true
            binding.pinLayout.pinView.requestFocus()
        }
    }

    // The forgot M-PIN link shows only while M-PIN is enabled and not locked
    fun updateMPinVisibility() {
        // For example, enabled true and locked false shows the link, while enabled true and locked
        // true hides it.
        binding.tvForgotMPin.isVisible = !isMPinLocked && isMPinEnabled
    }

    override fun onResume() {
        super.onResume()
        focusPinView()
    }
}
