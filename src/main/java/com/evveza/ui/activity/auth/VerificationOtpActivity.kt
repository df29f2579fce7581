/*
 * Runs the phone-number check by one-time code. onCreate reads the country code, number and origin
 * screen from the launching intent, shows the dial-code-prefixed number, posts the send request
 * and starts a countdown. verifyOtp posts the code with device details, and
 * navigateToMPinRegistration forwards the same extras plus userId to the next screen. An SMS
 * receiver pointed back at this activity is registered from onStart to onStop. Clicks, back press,
 * text input and network replies go to small callback objects, each built with this activity and a
 * numeric selector.
 */
package com.evveza.ui.activity.auth

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.evveza.R
import com.evveza.service.SmsBroadcastReceiver
import com.evveza.ui.base.BaseActivity
import callbacks.OtpTextCallback
import common.LogHelper
import common.OtpTextWatcher
import consent.ConsentResultCallback
import country.CountryCodes
import databinding.ActivityVerificationOtpBinding
import events.ActivityEventHelper
import common.CmsDataProvider
import x9.RecyclerHelper
import ha.MessageType
import navigation.BackPressHandler
import network.ApiClient
import org.json.JSONObject
import receivers.ReceiverHelper
import k0.ViewUtils
import verification.ActionCallback
import verification.ClickListener
import verification.FocusRequest
import verification.OtpCountDownTimer
import verification.SendOtpCallback
import verification.VerifyOtpCallback

class VerificationOtpActivity : BaseActivity() {

    lateinit var binding: ActivityVerificationOtpBinding
    var phoneNumber: String = ""
    var countryCode: Int = 0
    var formattedPhoneNumber: String = ""
    var userId: String = ""
    /**
     * Sent as-is by verifyOtp, and nothing in this file assigns it beyond the empty default, so it
     * must be set before verifyOtp runs.
     */
    var otp: String = ""
    var countDownTimer: OtpCountDownTimer? = null
    /**
     * Defaults to 1 when the intent has no KEY_WHERE_FROM, then goes out as whereFromScreen and on
     * to MPinRegistrationActivity.
     */
    var whereFrom: Int = 1
    var retryCount = 1
    val TAG = "tagOtpVerify"

    lateinit var smsBroadcastReceiver: SmsBroadcastReceiver
    /**
     * Paired with otpTickMillis when OtpCountDownTimer is built in onCreate: 30000 ms in 1000 ms
     * steps gives 30 ticks.
     */
    val otpTimeoutMillis: Long = 30000L // 30 seconds
    val otpTickMillis: Long = 1000L     // 1-second ticks

    // API client & helpers
    val apiClient = ApiClient()
    val smsHelper = ActivityEventHelper()
    val keyboardHelper = CmsDataProvider()

    // Launcher for the SMS user consent screen
    val smsConsentLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ConsentResultCallback(this, 10)
    )

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerificationOtpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        retryCount = 1

        // Retrieve whereFrom from intent
        if (intent.hasExtra("KEY_WHERE_FROM")) {
            whereFrom = intent.getIntExtra("KEY_WHERE_FROM", 1)
        }

        // Retrieve number and country code from intent
        if (intent.hasExtra("countryCode"))
            // A missing extra leaves the number at 0, which still goes through
            // CountryCodes.dialCode wherever the number is formatted or sent.
            countryCode = intent.getIntExtra("countryCode", defaultValue)
        if (intent.hasExtra("phoneNumber"))
            phoneNumber = "${intent.getStringExtra("phoneNumber")}"

        // OTP auto read through the SMS user consent API
        smsBroadcastReceiver = SmsBroadcastReceiver().apply {
            verificationActivity = this@VerificationOtpActivity
        }


        // A null sender means a message from any number can trigger the consent prompt.
        SmsRetriever.getClient(this).startSmsUserConsent(null)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 8))

        binding.header.backButton.setOnClickListener(ClickListener(this, 1))

        // form phone number -  country code + space + phone number
        formattedPhoneNumber = CountryCodes.dialCode(countryCode) + " " + phoneNumber

        // display desc text with formatted phone number
        binding.descriptionText.text = getString(R.string.please_enter_the_verification_code_sent_mobile)
        binding.phoneNumberText.text = formattedPhoneNumber

        // Init counter input
        LogHelper.start()
        val pinView = binding.otpInput.pinView
        val otpCallback = OtpTextCallback(this, 12)
        // The watcher is attached only while the activity is not finishing, and its digit count
        // comes from R.integer.otp_verify_item_count.
        val activity: AppCompatActivity? = if (!isFinishing) this else null
        if (activity != null) {
            val itemCount = activity.resources.getInteger(R.integer.otp_verify_item_count)
            pinView.addTextChangedListener(OtpTextWatcher(itemCount, otpCallback, 0))
        }

        binding.continueLayout.button.text = getString(R.string.btn_continue)
        binding.continueLayout.button.setOnClickListener(ClickListener(this, 0))

        // Send otp to phone number
        sendOtp(
            false    // not a resend
        )
        // The loading layout is shown right after the request is issued; SendOtpCallback receives
        // isResend false so it can tell this first send from a resend.
        setLoadingState(true)

        // set timer
        countDownTimer = OtpCountDownTimer(this, otpTimeoutMillis, otpTickMillis)
        countDownTimer?.start()

        ViewUtils.setOnSafeClick(binding.supportButton, ActionCallback(this, 0))
        ViewUtils.setOnSafeClick(binding.resendButton, ActionCallback(this, 1))

        requestOtpFocus()

    }


    fun updateTimerText(millisUntilFinished: Long) {
        binding.timerText.text = "${String.format("%02d", millisUntilFinished)}s"
    }

    /**
     * finish() removes this screen, so going back from MPinRegistrationActivity does not return
     * here.
     */
    fun navigateToMPinRegistration() {
        startActivity(
            android.content.Intent(this, MPinRegistrationActivity::class.java).apply {
                putExtra("countryCode", countryCode)
                putExtra("phoneNumber", phoneNumber)
                putExtra("userId", userId)
                putExtra("KEY_WHERE_FROM", whereFrom)
            }
        )
        finish()
    }

    /**
     * The two layouts always switch together, so exactly one of them is visible.
     */
    fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.idleLayout.visibility = View.GONE
            binding.loadingLayout.visibility = View.VISIBLE
        } else {
            binding.idleLayout.visibility = View.VISIBLE
            binding.loadingLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Keep focus on OTP field
        requestOtpFocus()
    }

    fun requestOtpFocus() {
        // Posting queues the focus request on the view's message queue, so it runs after the
        // current layout pass; onResume calls this again so focus comes back after the screen
        // returns.
        binding.otpInput.pinView.post(FocusRequest(this, 0))
    }

    fun showWrongOtpDialog(message: String?) {

        showDialog(
            activity = this,
            message = message ?: "",
            buttonTitle = getString(R.string.btn_ok),
            messageType = MessageType.OTP_WRONG_ENTER,
            callback = ActionCallback(this, 2)
        )
    }

    /**
     * isResend only goes to SendOtpCallback; both the first send and a resend post the same body.
     */
    fun sendOtp(isResend: Boolean) {
        val jsonBody = JSONObject().apply {
            put("countryCode", CountryCodes.dialCode(countryCode))
            put("phoneNumber", phoneNumber)
        }

        apiClient.postRequest(
            activity = this,
            url = "auth/send-otp",
            jsonBody = jsonBody,
            callback = SendOtpCallback(isResend, this),
        )
    }

    fun verifyOtp() {

        // Emptied on each attempt, so navigateToMPinRegistration forwards an empty id unless
        // something sets it after this request.
        userId = ""
        retryCount = 1

        // The body below reads the otp field, not the pin view, so this call comes before the body
        // is built without changing it.
        RecyclerHelper.clearInput(this, binding.otpInput.pinView)

        // Extract Device Info
        val deviceId = ViewUtils.deviceId(this)
        val deviceName = ViewUtils.deviceName(this)

        val json = JSONObject().apply {
            put("countryCode", CountryCodes.dialCode(countryCode))
            put("phoneNumber", phoneNumber)
            put("otp", otp)
            put("deviceId", deviceId)
            put("deviceName", deviceName)
            put("whereFromScreen", whereFrom)
        }

        apiClient.postRequest(
            activity = this,
            url = "auth/verify-otp",
            jsonBody = json,
            callback = VerifyOtpCallback(this)
        )
    }

    override fun onStart() {
        super.onStart()

        // Start listening for SMS retrieval
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Use the appropriate registration method for API level
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // From API 33 registration goes through ReceiverHelper; below that, the platform
            // overload with SmsRetriever.SEND_PERMISSION accepts broadcasts only from senders that
            // hold that permission.
            ReceiverHelper.register(
                this,
                smsBroadcastReceiver,
                filter
            )
        } else {
            registerReceiver(
                smsBroadcastReceiver,
                filter,
                SmsRetriever.SEND_PERMISSION,
                null
            )
        }

    }

    override fun onStop() {
        super.onStop()

        // Stop listening for SMS retrieval
        unregisterReceiver(smsBroadcastReceiver)
    }

}
