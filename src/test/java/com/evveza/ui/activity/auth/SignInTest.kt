/*
 * Walks each sign-in job across the real screens. Each step builds one activity from the intent
 * the previous step started, queues the server's answers for the calls it will make and acts on
 * its views. It then checks the next started intent, the request body sent and what was stored.
 * started waits until an activity is queued and only then takes it, so each intent is consumed
 * once. The permission, SMS consent and connectivity jobs drive the system side through
 * Robolectric shadows.
 */
package com.evveza.ui.activity.auth

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.evveza.R
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.dialogTexts
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.login
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.ok
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.refused
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.activity.other.PermissionsAppActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import k0.ViewUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import utils.KEY_ACCESS_TOKEN
import utils.KEY_USER_ID
import utils.getValue
import utils.putValue

/** Sign-in (issue "Sign-in"): one test a job, through the real screens against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val support = AuthTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    /**
     * The extras for the OTP screen. whereFrom defaults to 1, while the forgot-mPIN job carries 2.
     */
    private fun otpIntent(whereFrom: Int = 1) = Intent(support.app, VerificationOtpActivity::class.java)
        .putExtra("countryCode", 0).putExtra("phoneNumber", "9876543210").putExtra("KEY_WHERE_FROM", whereFrom)

    private fun started(activity: Activity): Intent {
        // Peeking does not consume the intent, so the wait can poll. The intent is then taken with
        // nextStartedActivity.
        support.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun job1_registersNewUserThroughOtpAndMPinToDashboard() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.binding.getStartedButton.performClick()
        val toMobile = started(welcome)
        assertEquals(EnterMobileNumberActivity::class.java.name, toMobile.component!!.className)

        // Queued before the screen is built, so the answer is ready for the screen's first call.
        support.answer("auth/check-mobile-number", ok(JSONObject().put("proceedToOtp", true)))
        val mobile = Robolectric.buildActivity(EnterMobileNumberActivity::class.java, toMobile).setup().get()
        mobile.binding.mobileNumberInput.setText("9876543210")
        mobile.binding.sendOtpButton.root.performClick()
        val toOtp = started(mobile)
        assertEquals(VerificationOtpActivity::class.java.name, toOtp.component!!.className)
        assertEquals("9876543210", support.body("auth/check-mobile-number").getString("phoneNumber"))

        // Two answers in order: the first OTP is refused and the second accepted. The accepted
        // answer repeats for any later call.
        support.answer("auth/verify-otp", refused("Invalid OTP, please try again"), ok(JSONObject().put("userId", "u1")))
        val otp = Robolectric.buildActivity(VerificationOtpActivity::class.java, toOtp).setup().get()
        // The OTP screen sends an OTP when it opens; waiting for that call keeps the verify calls
        // after it.
        support.waitFor { support.count("auth/send-otp") == 1 }
        // Entering all six digits submits the code; no button is pressed.
        otp.binding.otpInput.pinView.setText("111111")
        support.waitFor { "Invalid OTP, please try again" in dialogTexts(otp) }
        otp.binding.otpInput.pinView.setText("123456")
        val toPin = started(otp)
        assertEquals(MPinRegistrationActivity::class.java.name, toPin.component!!.className)
        // body reads the last verify request, which is the accepted one.
        assertEquals("123456", support.body("auth/verify-otp").getString("otp"))
        // The userId from the verify answer is passed on to mPIN registration.
        assertEquals("u1", toPin.getStringExtra("userId"))

        support.answer("auth/app-register", login("Registration successful"))
        val pin = Robolectric.buildActivity(MPinRegistrationActivity::class.java, toPin).setup().get()
        pin.binding.mpinInput.root.setText("1234")
        pin.binding.reenterMpinInput.root.setText("1234")
        pin.binding.saveButton.root.performClick()
        assertEquals(DashboardActivity::class.java.name, started(pin).component!!.className)
        assertEquals("u1", support.body("auth/app-register").getString("userId"))
        // Registration stores the access token from the login body, and the user info can be read
        // back through ViewUtils.
        assertEquals("access-1", getValue(support.app, KEY_ACCESS_TOKEN))
        assertEquals("Asha Rao", ViewUtils.getUserInfo(support.app)!!.userName)
    }

    @Test
    fun job2_mPinLoginShowsServerMessageThenOpensDashboard() {
        putValue(support.app, KEY_USER_ID, "u1")
        // The stored user id is what mpin-login sends, as checked below.
        support.answer("auth/mpin-login", refused("Invalid mPIN, 4 attempts left"), login())
        val screen = Robolectric.buildActivity(MPinLoginActivity::class.java).setup().get()
        screen.binding.pinLayout.pinView.setText("9999")
        screen.binding.btnLogin.performClick()
        support.waitFor { "Invalid mPIN, 4 attempts left" in dialogTexts(screen) }
        // A refusal clears the PIN field.
        assertEquals("", screen.binding.pinLayout.pinView.text.toString())

        screen.binding.pinLayout.pinView.setText("1234")
        screen.binding.btnLogin.performClick()
        assertEquals(DashboardActivity::class.java.name, started(screen).component!!.className)
        assertEquals("u1", support.body("auth/mpin-login").getString("userId"))
        assertEquals("access-1", getValue(support.app, KEY_ACCESS_TOKEN))
    }

    @Test
    fun job3_forgotMPinGoesThroughOtpToANewMPin() {
        val login = Robolectric.buildActivity(MPinLoginActivity::class.java).setup().get()
        // Lets queued setup work finish before the visibility of the forgot link is checked.
        support.idle()
        assertEquals(View.VISIBLE, login.binding.tvForgotMPin.visibility)
        login.binding.tvForgotMPin.performClick()
        val toMobile = started(login)
        assertEquals(EnterMobileNumberActivity::class.java.name, toMobile.component!!.className)
        // The forgot link sets KEY_WHERE_FROM to 2. The value is carried to the OTP screen and
        // reaches the server as the string "2".
        assertEquals(2, toMobile.getIntExtra("KEY_WHERE_FROM", 0))

        support.answer("auth/check-mobile-number", ok(JSONObject().put("proceedToOtp", true)))
        val mobile = Robolectric.buildActivity(EnterMobileNumberActivity::class.java, toMobile).setup().get()
        mobile.binding.mobileNumberInput.setText("9876543210")
        mobile.binding.sendOtpButton.root.performClick()
        assertEquals(2, started(mobile).getIntExtra("KEY_WHERE_FROM", 0))
        assertEquals("2", support.body("auth/check-mobile-number").getString("whereFrom"))

        // The forgot path calls auth/forget-mpin instead of auth/app-register, with the new PIN in
        // the mPin field.
        support.answer("auth/forget-mpin", login("mPIN reset successfully"))
        val toPin = Intent(support.app, MPinRegistrationActivity::class.java).putExtra("KEY_WHERE_FROM", 2).putExtra("userId", "u1")
        val pin = Robolectric.buildActivity(MPinRegistrationActivity::class.java, toPin).setup().get()
        assertEquals(pin.getString(R.string.forgot_m_pin), pin.binding.title.text.toString())
        pin.binding.mpinInput.root.setText("4321")
        pin.binding.reenterMpinInput.root.setText("4321")
        pin.binding.saveButton.root.performClick()
        support.waitFor { "mPIN reset successfully" in dialogTexts(pin) }
        assertEquals("4321", support.body("auth/forget-mpin").getString("mPin"))
        // The result sheet tagged tagMpinRegistration holds go_to_login, an included layout whose
        // inner button receives the click.
        val sheet = pin.supportFragmentManager.findFragmentByTag("tagMpinRegistration") as DialogFragment
        sheet.requireView().findViewById<View>(R.id.go_to_login)!!.findViewById<Button>(R.id.button)!!.performClick()
        assertEquals(MPinLoginActivity::class.java.name, started(pin).component!!.className)
    }

    @Test
    fun job4_numberActiveOnAnotherDeviceShowsItAndContinueGoesToOtp() {
        // proceedToOtp false together with showContinueButton true shows the other-device sheet
        // instead of starting the OTP screen.
        support.answer(
            "auth/check-mobile-number", ok(
                JSONObject().put("proceedToOtp", false).put("showContinueButton", true)
                    .put("deviceData", JSONObject().put("deviceId", "d-9").put("deviceName", "DeviceName: Pixel 7, build 5")),
                "This number is active on another device."
            )
        )
        val mobile = Robolectric.buildActivity(EnterMobileNumberActivity::class.java).setup().get()
        mobile.binding.mobileNumberInput.setText("9876543210")
        mobile.binding.sendOtpButton.root.performClick()
        support.waitFor { mobile.supportFragmentManager.findFragmentByTag("tagLoginOtherDevice")?.view != null }
        val texts = dialogTexts(mobile)
        // The shown device line is the device_name label followed by the part of deviceName after
        // its own prefix and before the comma; for "DeviceName: X, build 5" it reads as the label
        // plus X.
        assertTrue(texts.toString(), "${mobile.getString(R.string.device_name)} Pixel 7" in texts)
        assertTrue(texts.toString(), "This number is active on another device." in texts)
        val sheet = mobile.supportFragmentManager.findFragmentByTag("tagLoginOtherDevice") as DialogFragment
        // The sheet's primary button is Continue, and it starts the OTP screen.
        sheet.requireView().findViewById<View>(R.id.primary_button)!!.findViewById<Button>(R.id.button)!!.performClick()
        assertEquals(VerificationOtpActivity::class.java.name, started(mobile).component!!.className)
    }

    @Test
    fun job9_grantedNotificationsRunTheHintPickerWithoutPlayServices() {
        val mobile = Robolectric.buildActivity(EnterMobileNumberActivity::class.java).setup().get()
        // Without the notification permission, the screen first opens the permission sheet.
        val sheet = mobile.supportFragmentManager.findFragmentByTag("tagAppPermission") as DialogFragment
        sheet.requireView().findViewById<Button>(R.id.positive_button)!!.performClick()
        val notifications = android.Manifest.permission.POST_NOTIFICATIONS
        assertEquals(notifications, shadowOf(mobile).lastRequestedPermission.requestedPermissions[0])
        shadowOf(support.app).grantPermissions(notifications)
        // The grant is recorded in the shadow application and also delivered to the screen, so any
        // later check of the permission sees it as granted.
        mobile.onRequestPermissionsResult(2, arrayOf(notifications), intArrayOf(PackageManager.PERMISSION_GRANTED))
        support.idle()
        val picker = "com.google.android.gms.auth.api.credentials.PICKER"
        // The hint picker is recognised by its action alone. Afterwards the sheet is gone and the
        // number field is shown.
        assertEquals(picker, shadowOf(mobile).nextStartedActivityForResult.intent.action)
        assertTrue(!sheet.isAdded && mobile.binding.mobileNumberInput.isShown)

        // Granted already: the screen opens on the hint picker, without the sheet.
        val again = Robolectric.buildActivity(EnterMobileNumberActivity::class.java).setup().get()
        assertEquals(picker, shadowOf(again).nextStartedActivityForResult.intent.action)
        assertTrue(again.supportFragmentManager.findFragmentByTag("tagAppPermission") == null)
    }

    @Test
    fun job6_permissionsScreenAsksAndFollowsTheAnswer() {
        val screen = Robolectric.buildActivity(PermissionsAppActivity::class.java).setup().get()
        screen.findViewById<Button>(R.id.button_next)!!.performClick()
        // Next asks for the notification permission.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(screen).lastRequestedPermission.requestedPermissions[0])

        // Refused for good: the app's page in the system settings opens.
        screen.onRequestPermissionsResult(2, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(screen).action)

        // Granted: the dashboard opens.
        screen.onRequestPermissionsResult(2, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(DashboardActivity::class.java.name, started(screen).component!!.className)
    }

    @Test
    fun job7_smsReceiverHandsTheMessageToTheOtpScreenWhichFillsTheCode() {
        support.answer("auth/verify-otp", ok(JSONObject().put("userId", "u1")))
        val otp = Robolectric.buildActivity(VerificationOtpActivity::class.java, otpIntent()).setup().get()
        // The consent intent's action is a plain marker that lets the test recognise the launch
        // below.
        val consent = Intent("sms.consent")
        // The broadcast carries a Status and the consent intent; the screen reacts by launching
        // that intent for a result.
        otp.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(0))
                .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent)
        )
        support.idle()
        val launched = shadowOf(otp).nextStartedActivityForResult
        assertEquals("sms.consent", launched.intent.action)
        // Returning RESULT_OK with the message text makes the screen pull the code out and submit
        // it.
        shadowOf(otp).receiveResult(
            launched.intent, Activity.RESULT_OK,
            Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "654321 is your verification code.")
        )
        support.waitFor { support.count("auth/verify-otp") == 1 }
        // The code sent is 654321, taken from the message text.
        assertEquals("654321", support.body("auth/verify-otp").getString("otp"))
    }

    @Test
    fun job8_noInternetShowsTheNoInternetPageOnASignInScreen() {
        val screen = Robolectric.buildActivity(MPinLoginActivity::class.java).setup().get()
        val manager = screen.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        // Kept so the connected network can be restored later.
        val online = manager.activeNetworkInfo
        // With no active network, the connectivity broadcast makes the screen show its no-internet
        // dialog, which has a retry button.
        connectivity.setActiveNetworkInfo(null)
        screen.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        support.idle()
        val page = ShadowDialog.getLatestDialog()!!
        assertTrue(page.isShowing)
        assertTrue(page.findViewById<View>(R.id.retry_button) != null)

        connectivity.setActiveNetworkInfo(online)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network gets the internet capability, so the device reads as online again.
        connectivity.setNetworkCapabilities(manager.activeNetwork, internet)
        screen.lastConnectivityCheck = 0
        screen.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        support.idle()
        // The same dialog is dismissed once the network is back.
        assertTrue(!page.isShowing)
    }
}
