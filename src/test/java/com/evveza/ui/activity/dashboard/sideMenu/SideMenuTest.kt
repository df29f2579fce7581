/*
 * Drives each side-menu screen and picker dialog through Robolectric, one test per job.
 * SideMenuTestSupport is started before every test and stopped after it, so each test gets a fresh
 * server and request log. A test registers the body a path returns with answer, then builds or
 * shows the real activity or dialog. It waits with waitFor until the asynchronous load has laid
 * out the expected rows. It then clicks views and checks what is shown, what was stored in
 * preferences, which activity was started and which requests reached the server. Answers are
 * registered before the screen that fetches them is built or shown, because the fetch starts
 * during setup.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bi.BidInfo
import callback.LanguageCallBack
import com.evveza.R
import com.evveza.model.home.sideMenu.profile.ChooseMediaModel
import com.evveza.model.home.sideMenu.profile.ChooseStateCityModel
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestSupport.Companion.dialogTexts
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestSupport.Companion.texts
import com.evveza.ui.activity.auth.EnterMobileNumberActivity
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.chart
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.day
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.docs
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.named
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.okList
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.rate
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.rows
import com.evveza.ui.activity.dashboard.sideMenu.SideMenuTestData.week
import com.evveza.ui.activity.dashboard.sideMenu.chart.ChartViewActivity
import com.evveza.ui.activity.dashboard.sideMenu.chart.pana.DailySJChartActivity
import com.evveza.ui.activity.dashboard.sideMenu.chart.pana.PanaChartActivity
import com.evveza.ui.activity.dashboard.sideMenu.howToPlay.HowToPlayActivity
import com.evveza.ui.activity.dashboard.sideMenu.setting.ManageSecurityActivity
import com.evveza.ui.activity.dashboard.sideMenu.userIdea.UserIdeaActivity
import com.evveza.ui.dialog.howToPlay.DialogHowToPlayLanguage
import com.evveza.ui.dialog.manageSecurity.DialogSelectFrequency
import com.evveza.ui.dialog.profile.DialogChooseCity
import com.evveza.ui.dialog.profile.DialogChooseDocument
import com.evveza.ui.dialog.profile.DialogChooseMediaView
import com.evveza.ui.activity.other.SettingActivity
import listener.AdapterListener
import media.ChooseMediaSource
import media.ChooseMediaType
import org.robolectric.shadows.ShadowToast
import com.evveza.ui.dialog.profile.DialogChooseLanguage
import com.evveza.ui.dialog.profile.DialogChooseState
import k0.ViewUtils
import listener.SelectCallBack
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Side menu (issue "Side menu"): one test a job, through the real screens against a MockWebServer. */
@RunWith(RobolectricTestRunner::class)
class SideMenuTest {
    /**
     * JUnit makes a new instance of the class for each test method, so the server and its request
     * log never carry over between tests.
     */
    private val support = SideMenuTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    /**
     * Finds a RecyclerView by id inside a view. Both !! throw NullPointerException when the root
     * is null or holds no such id, which is why the waitFor conditions test view != null before
     * calling it.
     */
    private fun list(root: View?, id: Int): RecyclerView = root!!.findViewById<RecyclerView>(id)!!

    @Test
    fun job1_accountAndProfilePickersListChooseAndRefuseEmptySubmit() {
        // The account screen must show four rows once idle. containsAll leaves the order of the
        // listed texts free.
        val account = Robolectric.buildActivity(AccountProfileActivity::class.java).setup().get()
        support.idle()
        assertEquals(4, account.binding.recyclerView.childCount)
        assertTrue(texts(account.binding.recyclerView).containsAll(listOf("Debit/Credit", "**** 7820", "+ Add")))

        // This activity only hosts the picker dialogs below through its supportFragmentManager;
        // its own screen is not checked here.
        val host = Robolectric.buildActivity(UserIdeaActivity::class.java).setup().get()
        var media: ChooseMediaModel? = null
        // With the FROM_DOCUMENT source the sheet offers two options, and the callback captures
        // whichever model the sheet returns.
        val mediaSheet = DialogChooseMediaView(ChooseMediaSource.FROM_DOCUMENT, SelectCallBack { media = it })
        mediaSheet.show(host.supportFragmentManager, "media")
        // The && short-circuits, so list() runs only once the dialog has a view.
        support.waitFor { mediaSheet.view != null && list(mediaSheet.view, R.id.rv_media).childCount == 2 }
        assertEquals(listOf("Take photo", "Choose photo"), texts(mediaSheet.view))
        // Clicking layout_view of the second row picks "Choose photo", which must come back as
        // MEDIA_CHOOSE_PHOTO.
        rows(list(mediaSheet.view, R.id.rv_media))[1].findViewById<View>(R.id.layout_view)!!.performClick()
        assertEquals(ChooseMediaType.MEDIA_CHOOSE_PHOTO, media!!.profileMediaType)

        // With an empty document list nothing is chosen, so submit must raise a toast and send no
        // upload request.
        val document = DialogChooseDocument(host, arrayListOf(), AdapterListener { })
        document.show(host.supportFragmentManager, "document")
        support.idle()
        document.binding.submitButton.performClick()
        assertEquals("Please choose a document first", ShadowToast.getTextOfLatestToast())
        // Counts by substring rather than through support.count, so any path containing
        // upload-document counts, with or without a query.
        assertEquals(0, support.requests.count { it.path!!.contains("upload-document") })

        // Two states are served under docs; named gives each one the same _id and id.
        support.answer("api/get-state-list", docs(named("st-mh", "Maharashtra"), named("st-gj", "Gujarat")))
        var state: ChooseStateCityModel? = null
        // An anonymous object implements both onSelected overloads; only the state overload
        // records the choice.
        val states = DialogChooseState(null, object : SelectCallBack {
            override fun onSelected(model: ChooseMediaModel) {}
            override fun onSelected(model: ChooseStateCityModel) { state = model }
        })
        states.show(host.supportFragmentManager, "state")
        support.waitFor { states.view != null && list(states.view, R.id.rv_state).childCount == 2 }
        val stateSubmit = states.requireView().findViewById<Button>(R.id.btn_submit)!!
        // Submit stays disabled until a row is picked. Picking row index 1 enables it, and submit
        // then returns Gujarat.
        assertFalse(stateSubmit.isEnabled)
        rows(list(states.view, R.id.rv_state))[1].findViewById<View>(R.id.layout_view)!!.performClick()
        assertTrue(stateSubmit.isEnabled)
        stateSubmit.performClick()
        assertEquals("Gujarat", state!!.name)

        support.answer("api/get-city-by-state-id", docs(named("ct-ahm", "Ahmedabad"), named("ct-sur", "Surat"), named("ct-raj", "Rajkot")))
        var city: Any? = null
        // The state chosen above is passed in, which ties this step to the previous one: the city
        // request must carry its id, checked below as stateId=st-gj.
        val cities = DialogChooseCity(state, null, object : BidInfo {
            override fun onBidInfo() {}
            override fun onOptionChosen(value: Any?, type: Any?) { city = value }
        })
        cities.show(host.supportFragmentManager, "city")
        support.waitFor { cities.view != null && list(cities.view, R.id.city_list).childCount == 3 }
        assertTrue(support.requests.last().path!!.contains("stateId=st-gj"))
        assertFalse(cities.binding.submitButton.isEnabled)
        // Typing into the search field must cut the three served cities down to one row, so index
        // 0 is then Surat.
        cities.binding.incSearch.root.setText("sur")
        support.waitFor { list(cities.view, R.id.city_list).childCount == 1 }
        rows(list(cities.view, R.id.city_list))[0].findViewById<View>(R.id.layout_view)!!.performClick()
        cities.binding.submitButton.performClick()
        // The BidInfo callback hands the value back as Any?, so it is cast to the model to read
        // its name.
        assertEquals("Surat", (city as ChooseStateCityModel).name)

        // Languages carry a code besides the name. Picking row 1 marks that entry selected in the
        // dialog's own languageList and enables submit.
        support.answer("api/get-languages", docs(named("lang-en", "English").put("code", "en"), named("lang-hi", "Hindi").put("code", "hi")))
        val languages = DialogChooseLanguage(arrayListOf(), arrayListOf(), LanguageCallBack { })
        languages.show(host.supportFragmentManager, "language")
        support.waitFor { languages.view != null && list(languages.view, R.id.rv_language).childCount == 2 }
        assertFalse(languages.binding.btnSubmit.isEnabled)
        rows(list(languages.view, R.id.rv_language))[1].findViewById<View>(R.id.layout_view)!!.performClick()
        assertTrue(languages.languageList[1].isSelected)
        assertTrue(languages.binding.btnSubmit.isEnabled)
    }

    @Test
    fun job2_changeMPinRefusesEmptySendsOldAndNewAndOpensForgot() {
        val screen = Robolectric.buildActivity(ChangeMPinActivity::class.java).setup().get()
        // Saving with both fields empty must show the old-mPIN error in a dialog and make no
        // change-mpin request.
        screen.binding.saveLayout.saveButton.performClick()
        support.idle()
        assertTrue("Please enter old mPIN" in dialogTexts(screen))
        assertEquals(0, support.count("auth/change-mpin"))
        // The error dialog is dismissed so that the success check below reads the new dialog and
        // not this one.
        screen.dismissAlertDialog()

        // Registered before the second save, so that request gets the success message.
        support.answer("auth/change-mpin", ok(message = "mPIN changed successfully"))
        screen.binding.oldMpinField.input.setText("1234")
        screen.binding.newMpinField.input.setText("5678")
        screen.binding.saveLayout.saveButton.performClick()
        support.waitFor { "mPIN changed successfully" in dialogTexts(screen) }
        // The request body must carry the typed values under oldMpin and newMpin.
        val body = support.body("auth/change-mpin")
        assertEquals("1234", body.getString("oldMpin"))
        assertEquals("5678", body.getString("newMpin"))

        // The forgot row leaves for mobile-number entry; nextStartedActivity returns the intent it
        // started.
        screen.binding.forgotLayout.root.performClick()
        val forgot = shadowOf(screen).nextStartedActivity
        assertEquals(EnterMobileNumberActivity::class.java.name, forgot.component!!.className)
    }

    @Test
    fun job3_manageSecurityFrequencyIsChosenAndStored() {
        val screen = Robolectric.buildActivity(ManageSecurityActivity::class.java).setup().get()
        // Before any choice, the frequency label reads Immediately.
        assertEquals("Immediately", screen.binding.frequencyText.text.toString())
        // Turning touch ID on shows submit. Turning it off again leaves submit disabled until a
        // passcode is set.
        screen.binding.touchIdToggle.performClick()
        assertEquals(View.VISIBLE, screen.binding.submitButton.visibility)
        screen.binding.touchIdToggle.performClick()
        assertFalse(screen.binding.submitButton.isEnabled)
        screen.binding.setPasscodeButton.performClick()
        assertTrue(screen.binding.submitButton.isEnabled)

        // Opens the frequency sheet; idling lets the fragment transaction commit so that
        // findFragmentByTag finds it.
        screen.binding.frequencyLayout.performClick()
        support.idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("tagSelectFrequency") as DialogSelectFrequency
        support.waitFor { list(sheet.view, R.id.d).childCount == 3 }
        // Choosing row index 2 and pressing the sheet's button must store 3 and set the label to
        // After 10 minutes.
        rows(list(sheet.view, R.id.d))[2].findViewById<View>(R.id.layout)!!.performClick()
        sheet.requireView().findViewById<Button>(R.id.b)!!.performClick()
        support.idle()
        assertEquals(3, ViewUtils.getAppLockFrequency(screen))
        assertEquals("After 10 minutes", screen.binding.frequencyText.text.toString())

        // Submit must save touch ID mode to preferences and finish the screen.
        screen.binding.submitButton.performClick()
        assertTrue(ViewUtils.getPreferences(screen).getBoolean("app_touch_id_mode", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun job4_settingSwitchesTheTheme() {
        // Each click flips the stored theme mode and the app-wide night mode: mode 2 goes with
        // MODE_NIGHT_YES, and mode 1 with MODE_NIGHT_NO.
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val theme = screen.findViewById<TextView>(R.id.text_view_theme_name)!!
        assertEquals("Light mode", theme.text.toString())
        screen.findViewById<View>(R.id.linear_layout_theme)!!.performClick()
        assertEquals(2, ViewUtils.getThemeMode(screen))
        // AppCompatDelegate's default night mode is process-wide, so it is read from the static
        // getter rather than from the activity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        screen.findViewById<View>(R.id.linear_layout_theme)!!.performClick()
        assertEquals(1, ViewUtils.getThemeMode(screen))
        assertEquals("Dark mode", theme.text.toString())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun job5_gameRatesShowSectionsAndEmptyState() {
        // Three sections are served: two game rates, one starline rate and an empty jackpot list.
        support.answer("api/get-game-rates", ok(JSONObject()
            .put("game", JSONArray().put(rate("Single Digit", 10)).put(rate("Jodi Digit", 100)))
            .put("starline", JSONArray().put(rate("Single Pana", 160))).put("jackpot", JSONArray())))
        val screen = Robolectric.buildActivity(GamesRatesActivity::class.java).setup().get()
        // Two rows means one row per non-empty section, with the empty jackpot section dropped.
        support.waitFor { screen.binding.recyclerView.childCount == 2 }
        val shown = texts(screen.binding.recyclerView)
        // Prices show as "1 ka" followed by the price, so price 10 gives "1 ka 10" and price 160
        // gives "1 ka 160".
        assertTrue(shown.toString(), shown.containsAll(listOf("Main Market", "Starline", "Single Digit", "1 ka 10", "1 ka 160")))
        assertFalse("Jackpot" in shown)
        assertEquals(View.GONE, screen.binding.incEmptyController.root.visibility)

        // A second screen served only an empty game list must show the empty view. Waiting for two
        // requests keeps the check on the new fetch rather than the first screen's.
        support.answer("api/get-game-rates", ok(JSONObject().put("game", JSONArray())))
        val empty = Robolectric.buildActivity(GamesRatesActivity::class.java).setup().get()
        support.waitFor { support.count("api/get-game-rates") == 2 && empty.binding.incEmptyController.root.visibility == View.VISIBLE }
    }

    @Test
    fun job6_howToPlayShowsTheChosenLanguageOnly() {
        // Builds one language's content block: its code plus one question and answer entry per
        // question, each with an empty video link.
        fun content(code: String, vararg questions: String) = JSONObject().put("languageCode", code).put("questionAndAnswers",
            JSONArray(questions.map { JSONObject().put("question", it).put("answer", "Answer to $it").put("videoLink", "") }))
        support.answer("api/get-how-to-play", ok(JSONObject().put("docs", JSONArray())
            .put("content", JSONArray().put(content("en", "How to bid?", "When are results?")).put(content("hi", "बोली कैसे लगाएं?")))))
        val screen = Robolectric.buildActivity(HowToPlayActivity::class.java).setup().get()
        // At first only the English block's two questions show, and the label names English.
        support.waitFor { screen.binding.recyclerView.childCount == 2 }
        assertTrue(texts(screen.binding.recyclerView).containsAll(listOf("How to bid?", "When are results?")))
        assertEquals("English", screen.binding.languageLabel.text.toString())

        screen.binding.actionButton.performClick()
        support.idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("tagHowToPlayLanguage") as DialogHowToPlayLanguage
        support.waitFor { sheet.view != null && list(sheet.view, R.id.rv_languages).childCount > 1 }
        // Choosing the second language through its radio button must show the Hindi block's single
        // question.
        rows(list(sheet.view, R.id.rv_languages))[1].findViewById<View>(R.id.radio_main)!!.performClick()
        support.waitFor { screen.binding.recyclerView.childCount == 1 }
        assertEquals(listOf("बोली कैसे लगाएं?"), screen.questionAnswers.map { it.question })
        // There is still one request, so switching language reuses the content already fetched.
        assertEquals(1, support.count("api/get-how-to-play"))
    }

    @Test
    fun job7_userIdeaIsRefusedEmptyThenSent() {
        support.answer("api/user-idea", ok(message = "Thanks for sharing your idea"))
        val screen = Robolectric.buildActivity(UserIdeaActivity::class.java).setup().get()
        val submit = screen.findViewById<Button>(R.id.btn_submit)!!
        // Submit is disabled while the idea is empty and enabled as soon as text is typed.
        assertFalse(submit.isEnabled)
        screen.findViewById<EditText>(R.id.et_idea)!!.setText("Add a weekly results page")
        assertTrue(submit.isEnabled)
        submit.performClick()
        support.waitFor { "Thanks for sharing your idea" in dialogTexts(screen) }
        // The typed text must reach the request body under idea.
        assertEquals("Add a weekly results page", support.body("api/user-idea").getString("idea"))
    }

    @Test
    fun job8_chartsShowJodiPanaAndDailyChartsByWeek() {
        // Two weeks are served for the pana chart, and the second week has no days.
        support.answer("api/get-pana-chart/Kalyan", chart(
            week("01/12/2026 to 07/12/2026", day("Mon", "123", "68", "459"), day("Tue", "224", "80", "550")),
            week("08/12/2026 to 14/12/2026")))
        // The extras pick the game, main-market flag 1 and the pana chart type; the title is built
        // from the game name.
        val pana = Robolectric.buildActivity(PanaChartActivity::class.java, Intent(support.app, PanaChartActivity::class.java)
            .putExtra("game_name", "Kalyan").putExtra("KEY_WHERE_MAIN_GAME", 1).putExtra("key_which_chart_jodi_pana", "pana")).setup().get()
        support.waitFor { pana.chartItems.isNotEmpty() }
        assertEquals("Kalyan Pana Chart", pana.findViewById<TextView>(R.id.title_text)!!.text.toString())
        // The day header starts with DATE and runs Monday to Saturday, without Sunday.
        assertEquals(listOf("DATE", "MON", "TUE", "WED", "THU", "FRI", "SAT"), pana.dayNames.map { it.dayName })
        assertEquals(7, pana.chartItems.size)
        // A pana cell joins the open and close pana with a dash, so 123 and 459 give 123-459. The
        // week range is split over three lines with two-digit years, and *** also appears in the
        // grid.
        support.waitFor { texts(pana.findViewById(R.id.chart_recycler)).containsAll(listOf("123-459", "224-550", "***", "01/12/26\nto\n07/12/26")) }

        // Flag 2 below opens the starline daily chart. With two starline slots served, its
        // day-names grid has two columns and the two results fill two rows.
        support.answer("api/get-home-data/starline", okList(JSONArray().put(named("s1", "10:00 AM")).put(named("s2", "11:00 AM"))))
        support.answer("api/get-pana-chart/", ok(JSONObject().put("data", JSONArray().put(JSONObject().put("resultDate", "14/12/2026")
            .put("data", JSONArray().put(day("Mon", "128", "1", "")).put(day("Mon", "390", "2", "")))))))
        val daily = Robolectric.buildActivity(DailySJChartActivity::class.java, Intent(support.app, DailySJChartActivity::class.java)
            .putExtra("KEY_WHERE_MAIN_GAME", 2)).setup().get()
        support.waitFor { daily.chartData.isNotEmpty() && daily.findViewById<RecyclerView>(R.id.chart_recycler)!!.childCount == 2 }
        assertEquals(2, (daily.findViewById<RecyclerView>(R.id.day_names_recycler)!!.layoutManager as GridLayoutManager).spanCount)
        assertTrue(texts(daily.findViewById(R.id.chart_recycler)).containsAll(listOf("128", "390")))
        assertEquals("All Starline Chart", daily.findViewById<TextView>(R.id.title_text)!!.text.toString())

        // The page URL comes from the test server, and the screen must load it into the WebView it
        // adds as the first child of container.
        val url = support.server.url("/chart/kalyan.html").toString()
        val web = Robolectric.buildActivity(ChartViewActivity::class.java, Intent(support.app, ChartViewActivity::class.java)
            .putExtra("KEY_CHART_URL", url)).setup().get()
        val page = web.findViewById<ViewGroup>(R.id.container)!!.getChildAt(0) as WebView
        assertEquals(url, shadowOf(page).lastLoadedUrl)
    }
}
