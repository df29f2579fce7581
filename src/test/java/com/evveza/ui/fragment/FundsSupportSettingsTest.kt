/*
 * Drives the funds menu, the support topics, UPI entry and the notification and language settings
 * under Robolectric, checking both what the screens show and what they send. A shared
 * HistoryTestSupport is started before and stopped after each test. Canned replies go into its
 * answers map under an endpoint path before the screen that calls that path is built. waitFor
 * holds the test until its condition is true, and only then do lastBody and count inspect the
 * request that went out. Fragments are hosted in a bare FragmentActivity, while activities are
 * built directly.
 */
package com.evveza.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.evveza.R
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity
import com.evveza.ui.activity.dashboard.fund.unified.AddUnifiedActivity
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.texts
import com.evveza.ui.activity.dashboard.sideMenu.setting.SettingNewActivity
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
import utils.getValueAppLanguageSelected

/** The funds and support tabs, adding a UPI id, and the settings toggles. */
@RunWith(RobolectricTestRunner::class)
class FundsSupportSettingsTest {
    private val support = HistoryTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    private fun host(fragment: Fragment): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be looked up on the
        // returned activity straight away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity
    }

    @Test
    fun fundsMenuOpensTheBankScreenAndSupportListsTheTopics() {
        val funds = host(FragmentFunds())
        val fundsRows = funds.findViewById<View>(R.id.rv_fund_menu)!!
        // Measuring and laying out at a fixed 600 by 1200 makes the RecyclerView create its row
        // views, which texts and getChildAt then read.
        fundsRows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        fundsRows.layout(0, 0, 600, 1200)
        assertEquals(listOf("Add Fund", "Withdraw Fund", "Add Bank Details", "Add UPI Address"), texts(fundsRows))
        (fundsRows as androidx.recyclerview.widget.RecyclerView).getChildAt(2).findViewById<View>(R.id.click_area)!!.performClick()
        // nextStartedActivity reads the intent the click fired, so the bank screen is checked
        // without being started.
        assertEquals(AddBankActivity::class.java.name, shadowOf(funds).nextStartedActivity.component!!.className)

        val topic = JSONObject().put("name", "Withdraw").put("key", "withdraw").put("description", "")
        // Registered before FragmentSupport is created, because the topics request goes out as the
        // fragment starts, with no further action from the test.
        support.answers["api/get-all-topics"] = ok(JSONObject().put("docs", list(topic)))
        val supportTab = FragmentSupport()
        val activity = host(supportTab)
        support.waitFor { supportTab.channelList.size == 1 }
        assertEquals("chat", support.lastBody("api/get-all-topics").getString("type"))
        val shown = texts(supportTab.binding.root)
        assertTrue(shown.toString(), shown.contains("Hello Asha Rao!"))
        // The topic's own description is empty, yet the last row text is expected to be the app's
        // withdraw description string, which is tied to the withdraw key.
        assertEquals(activity.getString(R.string.support_desc_withdraw), supportTab.binding.rvSupportChannels.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 600, 1200)
            texts(it).last()
        })
    }

    @Test
    fun upiIdIsRefusedEmptyThenSent() {
        val screen = Robolectric.buildActivity(AddUnifiedActivity::class.java).setup().get()
        val input = screen.findViewById<EditText>(R.id.et_upi_id)!!
        screen.findViewById<View>(R.id.btn_submit)!!.performClick()
        assertEquals(screen.getString(R.string.please_enter_upi_id), input.error.toString())
        // An empty field must set the error and send nothing, so the count is still 0 right after
        // the click.
        assertEquals(0, support.count("api/add-upi-id"))
        input.setText("asha@upi")
        screen.findViewById<View>(R.id.btn_submit)!!.performClick()
        // The request runs in the background, so the test waits for it before reading its body.
        support.waitFor { support.count("api/add-upi-id") == 1 }
        assertEquals("asha@upi", support.lastBody("api/add-upi-id").getString("upiId"))
    }

    @Test
    fun settingsToggleIsSavedAndComesBackAndLanguageIsStored() {
        val saved = JSONObject().put("main", true).put("game", false).put("starline", false).put("jackpot", false)
        // The reply has main switched on, which is the state that tapping the first toggle should
        // produce.
        support.answers["api/update-user-settings"] = ok(JSONObject().put("id", "u1").put("notificationSettings", saved))
        val screen = Robolectric.buildActivity(SettingNewActivity::class.java).setup().get()
        val toggle = { activity: SettingNewActivity -> activity.binding.rvNotifications.getChildAt(0).findViewById<ImageView>(R.id.iv_toggle)!! }
        toggle(screen).performClick()
        // The stored user info only shows main as true once the server's reply has been saved.
        support.waitFor { ViewUtils.getUserInfo(screen)?.notificationSettings?.main == true }
        // The two objects are compared as strings, so the key order main, game, starline, jackpot
        // must also match.
        assertEquals(saved.toString(), support.lastBody("api/update-user-settings").getJSONObject("notificationSettings").toString())
        // The saved switch shows when the screen opens again.
        val again = Robolectric.buildActivity(SettingNewActivity::class.java).setup().get()
        // A fresh screen must read the saved switch, which it shows as the on drawable.
        assertEquals(R.drawable.ic_theme_toggle_on, shadowOf(toggle(again).drawable).createdFromResId)

        val hindi = screen.languageItems.first { it.languageCode == "hi" }
        // Calls the listener directly with position 1 and the Hindi item, instead of tapping a
        // row.
        rd.SettingCheckListener(screen, 2).onItemClick(1, hindi)
        assertEquals("hi", getValueAppLanguageSelected(screen))
        // single fails if no item or more than one item is selected, so Hindi must be the only
        // selected language.
        assertTrue(screen.languageItems.single { it.isLanguageSelect }.languageCode == "hi")
    }
}
