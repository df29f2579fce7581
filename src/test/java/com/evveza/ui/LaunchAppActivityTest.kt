/*
 * Exercises the launch screen against its own MockWebServer. The dispatcher answers
 * auth/check-device with whatever checkDevice holds and every other path with an envelope around
 * latest. Each test sets those two fields before launch, then pumps the looper until the next
 * started activity or an alert sheet appears. setUp also clears CoroutinesAPI's latest field, so
 * each test's latest is actually requested.
 */
package com.evveza.ui

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import apiconfig.UrlConfig
import com.evveza.CoroutinesAPI
import com.evveza.ui.activity.auth.WelcomeActivity
import com.evveza.ui.activity.auth.login.MPinLoginActivity
import com.evveza.ui.dialog.alert.DialogAlertAppUpdate
import com.evveza.ui.dialog.alert.DialogAlertMessageAuth
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The start without a session: the launch screen checks the device with the server ("auth/check-device") and opens
 * the screen the answer calls for; a server error shows the launch alert.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchAppActivityTest {
    private val server = MockWebServer()
    private val requests = CopyOnWriteArrayList<RecordedRequest>()
    /**
     * The dispatcher reads this when a request arrives, so the value set before launch is the one
     * the screen receives.
     */
    private var checkDevice = MockResponse()
    /**
     * Served for every path except auth/check-device. The update test replaces it with versionCode
     * 2, an update type and a message.
     */
    private var latest = JSONObject().put("versionCode", "1")

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return when (request.path!!.trimStart('/')) {
                    "auth/check-device" -> checkDevice
                    else -> MockResponse().setBody(envelope(latest))
                }
            }
        }
        server.start()
        UrlConfig.baseUrlOverride = server.url("/").toString()
        // The version check runs once per process: each test starts without its answer.
        CoroutinesAPI::class.java.getDeclaredField("latest").apply { isAccessible = true }.set(CoroutinesAPI, null)
    }

    @After
    fun tearDown() {
        UrlConfig.baseUrlOverride = null
        server.shutdown()
    }

    private fun envelope(data: JSONObject, status: Int = 1, message: String = "OK") =
        JSONObject().put("status", status).put("message", message).put("data", data).toString()

    private fun launch(): LaunchAppActivity = Robolectric.buildActivity(LaunchAppActivity::class.java).setup().get()

    /** Runs the main looper until [done] holds (the launch waits its splash delay, answers come from okhttp). */
    private fun waitFor(done: () -> Boolean) {
        // The limit is eight seconds, longer than the five in TestServer, to leave room for the
        // splash delay.
        val end = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("not reached in time; requests: ${requests.map { it.path }}")
    }

    private fun nextScreen(activity: LaunchAppActivity): Intent {
        var next: Intent? = null
        // nextStartedActivity consumes the intent, so it is read once inside the loop and kept in
        // next.
        waitFor { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    /** The launch screen's sheet (tag "tagAlertMessage") once its view is made. */
    private inline fun <reified T : Fragment> alertOf(activity: LaunchAppActivity): T {
        // The as? T cast keeps the wait going while a fragment of another type holds the tag; the
        // update prompt and the error alert are both looked up under this tag.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("tagAlertMessage") as? T)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("tagAlertMessage") as T
    }

    @Test
    fun newDeviceOpensWelcome() {
        checkDevice = MockResponse().setBody(envelope(JSONObject().put("found", false).put("deviceBound", false)))
        val activity = launch()
        assertEquals(WelcomeActivity::class.java.name, nextScreen(activity).component!!.className)
        // The device id has to be non-empty, sent both in the JSON body and as a deviceId header,
        // and the same in both places.
        val request = requests.last { it.path == "/auth/check-device" }
        // clone reads a copy, so the recorded body buffer is not drained.
        val deviceId = JSONObject(request.body.clone().readUtf8()).getString("deviceId")
        assertTrue(deviceId.isNotEmpty())
        assertEquals(deviceId, request.getHeader("deviceId"))
        assertEquals("POST", request.method)
    }

    @Test
    fun knownDeviceOpensMPinLogin() {
        checkDevice = MockResponse().setBody(envelope(JSONObject().put("found", true).put("deviceBound", true)
            .put("userId", "u1").put("phoneNumber", "9876543210").put("countryCode", "+91")))
        val activity = launch()
        assertEquals(MPinLoginActivity::class.java.name, nextScreen(activity).component!!.className)
    }

    @Test
    fun laterOnTheUpdateSheetGoesOnWithTheLaunch() {
        latest = JSONObject().put("versionCode", "2").put("updateType", "flexible").put("updateMessage", "Version 2 is out")
        checkDevice = MockResponse().setBody(envelope(JSONObject().put("found", false).put("deviceBound", false)))
        val activity = launch()
        val prompt = alertOf<DialogAlertAppUpdate>(activity)
        assertEquals("Version 2 is out", prompt.binding.tvMessage.text.toString())
        prompt.binding.btnUpdate.performClick()
        // appUpdateDialog is the sheet that Update opens; its view must exist before its binding
        // is read.
        waitFor { activity.appUpdateDialog?.view != null }
        val sheet = activity.appUpdateDialog!!
        assertTrue(sheet.binding.btnLater.isShown)
        // No device check has been sent while the update sheet is up; the launch goes on only
        // after Later.
        assertTrue(requests.none { it.path == "/auth/check-device" })
        sheet.binding.btnLater.performClick()
        assertEquals(WelcomeActivity::class.java.name, nextScreen(activity).component!!.className)
        // Later also removes the sheet.
        assertTrue(!sheet.isAdded)
    }

    @Test
    fun serverErrorShowsAlert() {
        // A 500 response that still carries a status-0 envelope; the alert shows the envelope's
        // message.
        checkDevice = MockResponse().setResponseCode(500).setBody(envelope(JSONObject(), 0, "Server is busy, try later"))
        val activity = launch()
        val alert = alertOf<DialogAlertMessageAuth>(activity)
        assertEquals("Server is busy, try later", alert.binding.tvMessage.text.toString())
        // No next screen is started after the error.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
