/*
 * Covers the rules behind the side-menu screens under Robolectric, with SideMenuTestSupport as the
 * fake server. It checks the mPIN field rules, which must send nothing, Gson parsing of a pin code
 * answer, the app-lock frequency sheet together with the session timer that raises the lock, and
 * the jodi chart's day layout. Canned answers are registered per path, and support.count and
 * support.body read back what the app sent.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bi.BidInfo
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.profile.pinCode.PinCodeByStateCityModel
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestSupport.Companion.dialogTexts
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.chart
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.day
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.week
import com.evveza.ui.activity.dashboard.sideMenu.chart.pana.PanaChartActivity
import com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity
import com.evveza.ui.activity.dashboard.DashboardActivity
import com.evveza.ui.dialog.manageSecurity.DialogMPinTouchIdFragment
import com.evveza.ui.dialog.manageSecurity.DialogSelectFrequency
import ef.SessionExpiryListener
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import hb.SessionTimer
import k0.ViewUtils
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rules the side-menu jobs rest on: mPIN field checks, pin code answers, app-lock frequency, chart week layout. */
@RunWith(RobolectricTestRunner::class)
class SideMenuRulesTest {
    private val support = SideMenuTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun changeMPinChecksLengthThenSameness_andSendsNothing() {
        val screen = Robolectric.buildActivity(ChangeMPinActivity::class.java).setup().get()
        // Only two digits in the old field, so the length check fails before any other check.
        screen.binding.oldMpinField.input.setText("12")
        screen.binding.saveLayout.saveButton.performClick()
        support.idle()
        assertTrue("mPIN must be 4 digits" in dialogTexts(screen))
        // Closing the first alert keeps its text out of the next check.
        screen.dismissAlertDialog()

        screen.binding.oldMpinField.input.setText("1234")
        screen.binding.newMpinField.input.setText("1234")
        // Equal four-digit values pass the length check and fail the sameness check.
        screen.binding.saveLayout.saveButton.performClick()
        support.idle()
        assertTrue("Old and new mPIN cannot be the same" in dialogTexts(screen))
        // After the sameness error, both the field and the stored values are cleared.
        assertEquals("", screen.binding.oldMpinField.input.text.toString())
        assertEquals("", screen.oldMpin + screen.newMpin)
        // Neither failure sent a request to the change endpoint.
        assertEquals(0, support.count("auth/change-mpin"))
    }

    @Test
    fun pinCodeAnswerGivesStateAndCity() {
        val answer = ok(JSONObject().put("pinCode", "400001")
            .put("city", JSONObject().put("_id", "ct-mum").put("name", "Mumbai").put("stateId", "st-mh"))
            .put("state", JSONObject().put("_id", "st-mh").put("name", "Maharashtra")))
        // The TypeToken keeps the generic type argument, so Gson builds the nested model instead
        // of plain maps.
        val parsed: ResponseObjectWrapper<PinCodeByStateCityModel> =
            Gson().fromJson(answer, object : TypeToken<ResponseObjectWrapper<PinCodeByStateCityModel>>() {}.type)
        assertEquals("Mumbai", parsed.data!!.city!!.name)
        assertEquals("Maharashtra", parsed.data!!.state!!.name)
        // The city's stateId links it to the state returned alongside it.
        assertEquals(parsed.data!!.state!!._id, parsed.data!!.city!!.stateId)
    }

    @Test
    fun frequencySheetPreselectsTheSavedChoiceAndTheAppLockFollowsIt() {
        val host = Robolectric.buildActivity(UserIdeaActivity::class.java).setup().get()
        // Stores 9, a value the sheet does not match, followed below by 2, a value it does match;
        // the button state differs between the two.
        ViewUtils.storeSelectedFrequency(host, 9)
        val unknown = DialogSelectFrequency(BidInfo { })
        unknown.show(host.supportFragmentManager, "f1")
        support.idle()
        assertFalse(unknown.requireView().findViewById<Button>(R.id.b)!!.isEnabled)
        unknown.dismiss()

        ViewUtils.storeSelectedFrequency(host, 2)
        val saved = DialogSelectFrequency(BidInfo { })
        saved.show(host.supportFragmentManager, "f2")
        support.idle()
        assertTrue(saved.requireView().findViewById<Button>(R.id.b)!!.isEnabled)

        saved.dismiss()
        // Starts the session timer for host with an expiry listener; advancing the looper clock
        // stands in for idle time.
        SessionTimer.forActivity(host).start(SessionExpiryListener(host))
        // Worked numbers: after 170 seconds no lock is shown, and after 20 more, 190 in all, it
        // is. So with frequency 2 stored, the timeout falls between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(170))
        assertNull(host.supportFragmentManager.findFragmentByTag(SessionExpiryListener.TAG))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        val lock = host.supportFragmentManager.findFragmentByTag(SessionExpiryListener.TAG) as DialogMPinTouchIdFragment
        // Stopping the timer keeps it from firing again while the lock is in use.
        SessionTimer.forActivity(host).stop()

        // The login answer is registered before the PIN is typed, so the request gets a success.
        support.answer("auth/mpin-login", ok(message = "Login successful"))
        lock.binding.b.a.setText("1234")
        // Four digits trigger the login without a button press; the test waits until the next
        // activity has been started.
        support.waitFor { shadowOf(host).peekNextStartedActivity() != null }
        assertEquals("1234", support.body("auth/mpin-login").getString("mPin"))
        assertEquals(DashboardActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Back on the lock leaves the app rather than closing the lock.
        val idle = Robolectric.buildActivity(UserIdeaActivity::class.java).setup().get()
        // Calling run directly shows the lock at once, without waiting on the timer.
        SessionExpiryListener(idle).run()
        support.idle()
        val again = idle.supportFragmentManager.findFragmentByTag(SessionExpiryListener.TAG) as DialogMPinTouchIdFragment
        // A full back press is a down event followed by an up event.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { again.dialog!!.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        // The lock stays added while the activity finishes.
        assertTrue(again.isAdded && idle.isFinishing)
    }

    @Test
    fun mainMarketJodiChartOfAFiveDayMarketHasOneColumnPerDayAndNoWeekHeaders() {
        // The chart path carries the URL-encoded market name, where %20 is a space.
        support.answer("api/get-pana-chart/Main%20Bazar", chart(
            week("01/12/2026 to 07/12/2026", day("Mon", "123", "68", "459"), day("Sat", "111", "33", "222"), day("Wed", "224", "80", "550")),
            week("08/12/2026 to 14/12/2026")))
        val screen = Robolectric.buildActivity(PanaChartActivity::class.java, Intent(support.app, PanaChartActivity::class.java)
            .putExtra("game_name", "Main Bazar").putExtra("KEY_WHERE_MAIN_GAME", 1).putExtra("key_which_chart_jodi_pana", "jodi")).setup().get()
        support.waitFor { screen.chartItems.isNotEmpty() }
        // Worked example: the week's data holds Mon, Sat and Wed. The chart keeps five weekday
        // columns from Mon to Fri, drops Sat, and the empty second week adds no items.
        assertEquals(listOf("Mon", "Tue", "Wed", "Thu", "Fri"), screen.chartItems.map { it.gameDay })
        // Days without data show "***". Wed's jodi sits at index 2 even though it came after Sat
        // in the answer.
        assertEquals(listOf("68", "***", "80", "***", "***"), screen.chartItems.map { it.jodi })
        // The grid has one span per day column.
        assertEquals(5, (screen.findViewById<RecyclerView>(R.id.chart_recycler)!!.layoutManager as GridLayoutManager).spanCount)
        assertEquals(5, screen.dayNames.size)
    }
}
