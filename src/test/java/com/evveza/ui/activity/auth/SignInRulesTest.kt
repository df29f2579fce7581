/*
 * Checks the input rules of the sign-in screens in two layers. First the static validate and otpOf
 * functions are called directly. Then the same rule is tried on the live screen, where rejected
 * input must show its message in a dialog and send no request. A fresh AuthTestSupport is started
 * before each test and stopped after it, so request counts start at zero every time.
 */
package com.evveza.ui.activity.auth

import android.content.Intent
import com.evveza.R
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.dialogTexts
import com.evveza.ui.activity.auth.AuthTestSupport.Companion.refused
import consent.ConsentResultCallback
import handlers.EnterMobileClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import verification.ClickListener

/** The rules the sign-in screens rest on (mobile number, OTP, mPIN match) and their error paths. */
@RunWith(RobolectricTestRunner::class)
class SignInRulesTest {
    private val support = AuthTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun mobileNumberMustHaveTenDigits() {
        // validate gives one of three codes: EMPTY, INVALID or VALID. Five digits, eleven digits
        // and a letter among ten characters are all INVALID.
        assertEquals(EnterMobileClickListener.EMPTY, EnterMobileClickListener.validate(""))
        assertEquals(EnterMobileClickListener.INVALID, EnterMobileClickListener.validate("98765"))
        assertEquals(EnterMobileClickListener.INVALID, EnterMobileClickListener.validate("98765432101"))
        assertEquals(EnterMobileClickListener.INVALID, EnterMobileClickListener.validate("98765x3210"))
        assertEquals(EnterMobileClickListener.VALID, EnterMobileClickListener.validate("9876543210"))

        val screen = Robolectric.buildActivity(EnterMobileNumberActivity::class.java).setup().get()
        screen.binding.sendOtpButton.root.performClick()
        // Empty input shows the empty-number message.
        support.waitFor { screen.getString(R.string.auth_mobile_empty) in dialogTexts(screen) }
        screen.binding.mobileNumberInput.setText("98765")
        // The first alert is dismissed and the looper idled, so the dismissal completes before the
        // second click.
        screen.alertMessageDialog?.dismissAllowingStateLoss()
        support.idle()
        screen.binding.sendOtpButton.root.performClick()
        support.waitFor { screen.getString(R.string.auth_mobile_invalid) in dialogTexts(screen) }
        // Neither refusal sent a check-mobile-number request.
        assertEquals(0, support.count("auth/check-mobile-number"))
    }

    @Test
    fun otpMustBeCompleteAndResendWaitsForTheTimer() {
        assertEquals(ClickListener.EMPTY, ClickListener.validate("", 6))
        assertEquals(ClickListener.INCOMPLETE, ClickListener.validate("1234", 6))
        assertEquals(ClickListener.VALID, ClickListener.validate("123456", 6))
        // 482913 is picked out of the message while the shorter 12 is not; with only four digits
        // present and a length of 6, the result is null.
        assertEquals("482913", ConsentResultCallback.otpOf("Use 482913 to verify, ref 12", 6))
        assertNull(ConsentResultCallback.otpOf("Use 4829 to verify", 6))

        val intent = Intent(support.app, VerificationOtpActivity::class.java).putExtra("phoneNumber", "9876543210")
        val screen = Robolectric.buildActivity(VerificationOtpActivity::class.java, intent).setup().get()
        // Opening the screen sends one OTP, so the resend count below starts from 1.
        support.waitFor { support.count("auth/send-otp") == 1 }
        screen.binding.continueLayout.button.performClick()
        support.waitFor { screen.getString(R.string.auth_otp_empty) in dialogTexts(screen) }
        assertEquals(0, support.count("auth/verify-otp"))

        // A resend click before the timer ends sends nothing, so the count stays at 1.
        screen.binding.resendButton.performClick()
        support.idle()
        assertEquals(1, support.count("auth/send-otp"))
        // Moves the main looper's clock 31 seconds forward, past the resend timer, without waiting
        // in real time.
        ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(screen.binding.resendButton.isEnabled)
        screen.binding.resendButton.performClick()
        support.waitFor { support.count("auth/send-otp") == 2 }
    }

    @Test
    fun mPinAndItsConfirmationMustMatch() {
        val intent = Intent(support.app, MPinRegistrationActivity::class.java).putExtra("userId", "u1")
        val screen = Robolectric.buildActivity(MPinRegistrationActivity::class.java, intent).setup().get()
        screen.binding.mpinInput.root.setText("1234")
        screen.binding.reenterMpinInput.root.setText("1243")
        screen.binding.saveButton.root.performClick()
        // A mismatch shows its message and sends no request.
        support.waitFor { screen.getString(R.string.your_mpin_registration_did_match) in dialogTexts(screen) }
        // Both the input field and the held mpin and reenteredMpin values are cleared.
        assertEquals("", screen.binding.mpinInput.root.text.toString())
        assertEquals("", screen.mpin + screen.reenteredMpin)
        assertEquals(0, support.count("auth/app-register"))
    }

    @Test
    fun refusedRegistrationShowsTheServerMessage() {
        // The server's refusal message is shown as it is, and the held mpin is cleared afterwards.
        support.answer("auth/app-register", refused("Please verify your mobile number with OTP first"))
        val intent = Intent(support.app, MPinRegistrationActivity::class.java).putExtra("userId", "u1")
        val screen = Robolectric.buildActivity(MPinRegistrationActivity::class.java, intent).setup().get()
        screen.binding.mpinInput.root.setText("1234")
        screen.binding.reenterMpinInput.root.setText("1234")
        screen.binding.saveButton.root.performClick()
        support.waitFor { "Please verify your mobile number with OTP first" in dialogTexts(screen) }
        assertEquals("", screen.mpin)
    }
}
