/*
 * Walks each game list from slot to bid screen under Robolectric. Each test first primes
 * DashboardTestSupport's answers for the paths a screen will call. It then builds the screen,
 * waits for its rows, clicks one, and passes the next started intent into the next activity, so
 * extras travel the chain as the app sends them. Starline and jackpot go from slots to games to
 * the bid screen, and the jackpot test also enters digits and reads the posted bids. Cricket
 * bazaar is hosted as a bare fragment to test its rules gate.
 */
package com.evveza.ui.activity.dashboard

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.game
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.market
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.DashboardTestSupport.Companion.texts
import com.evveza.ui.activity.dashboard.home.StarLineGameSlotActivity
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameSlotActivity
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.JackpotDigitActivity
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbInformation
import com.evveza.ui.dialog.jaskpotGame.infoCrickBaz.DialogGameCbRules
import com.evveza.ui.fragment.game.FragmentGameCricketBazaar
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.KEY_USER_ID
import utils.putValue

/** Starline, jackpot and cricket bazaar lists (jobs 3, 4, 5): slots, their games, the bid screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class GameListsTest {
    private val support = DashboardTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun starlineSlotsOpenTheirGamesAndAGameItsBidScreen() {
        // Answer order fixes row order: s-10 is open at row 0 and s-09 is closed at row 1.
        support.answers["api/get-home-data/starline"] = ok(
            list(
                market("s-10", "10:00 AM", "Running for open", "Betting is running for open", "starline"),
                market("s-09", "09:00 AM", "Closed for Today", "Betting closed for today", "starline")
            )
        )
        // The starline rate list feeds the grid above the slots; the test only waits for "Single
        // Digit" to appear in it.
        support.answers["api/get-game-rates"] = ok(
            JSONObject().put("starline", list(JSONObject().put("name", "Single Digit").put("price", 10)))
        )
        val slots = Robolectric.buildActivity(StarLineGameSlotActivity::class.java).setup().get()
        val recycler = slots.findViewById<RecyclerView>(R.id.games_list)!!
        support.waitFor { recycler.childCount == 2 }
        // A slot name such as "10:00 AM" shows as separate texts "10:00" and "AM".
        assertTrue(texts(recycler).toString(), texts(recycler).containsAll(listOf("10:00", "AM", "09:00")))
        support.waitFor { texts(slots.findViewById<View>(R.id.grid_container)!!).any { it.contains("Single Digit") } }

        // The closed slot only toasts its status text and starts nothing.
        recycler.getChildAt(1).findViewById<View>(R.id.game_card)!!.performClick()
        assertEquals("Betting closed for today", ShadowToast.getTextOfLatestToast())
        recycler.getChildAt(0).findViewById<View>(R.id.game_card)!!.performClick()
        val open = shadowOf(slots).nextStartedActivity
        assertEquals(StarLineGamesActivity::class.java.name, open.component!!.className)
        // KEY_WHERE_GAME 2 marks starline. It drives the "Starline Games" title checked on the
        // next screen.
        assertEquals(2, open.getIntExtra("KEY_WHERE_GAME", 0))

        // This path contains the slot id, so as the longer matching prefix it wins over the slot
        // list answer. It must be set before the games screen builds.
        support.answers["api/get-home-data/starline/s-10"] = ok(list(game("g-sd", "Single Digit"), game("g-sp", "Single Pana")))
        // Passing the started intent keeps KEY_PROVIDER_ID and KEY_WHERE_GAME exactly as the slot
        // screen set them.
        val games = Robolectric.buildActivity(StarLineGamesActivity::class.java, open).setup().get()
        val gameList = games.findViewById<RecyclerView>(R.id.game_list)!!
        support.waitFor { gameList.childCount == 2 }
        assertEquals("Starline Games", games.findViewById<android.widget.TextView>(R.id.tv_title_name)!!.text.toString())
        gameList.getChildAt(0).findViewById<View>(R.id.click_area)!!.performClick()
        val bid = shadowOf(games).nextStartedActivity
        // The bid screen gets the slot id, KEY_WHERE_MAIN_GAME 2 and the tapped game as JSON,
        // checked here through its id "g-sd".
        assertEquals("com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity", bid.component!!.className)
        assertEquals("s-10", bid.getStringExtra("KEY_PROVIDER_ID"))
        assertEquals(2, bid.getIntExtra("KEY_WHERE_MAIN_GAME", 0))
        assertTrue(bid.getStringExtra("KEY_SUB_GAME_DATA")!!.contains("g-sd"))
    }

    @Test
    fun jackpotSlotsAndTheirGames() {
        // The jackpot slot adds a minimum bid and a per-digit maximum that the later bid screen
        // works within.
        support.answers["api/get-home-data/jackpot"] = ok(
            list(market("j-1015", "10:15 AM", "Running for open", "Betting is running for open", "jackpot")
                .put("minimumBidAmount", 10).put("singleBidDigitMaxAmount", 5000))
        )
        val slots = Robolectric.buildActivity(JackpotGameSlotActivity::class.java).setup().get()
        val recycler = slots.findViewById<RecyclerView>(R.id.game_list)!!
        support.waitFor { recycler.childCount == 1 }
        // The jackpot row reacts to slot_area, while starline rows react to game_card.
        recycler.getChildAt(0).findViewById<View>(R.id.slot_area)!!.performClick()
        val open = shadowOf(slots).nextStartedActivity
        assertEquals(JackpotGameListActivity::class.java.name, open.component!!.className)

        // Only the first game opens a bid screen. The second, "Jodi Digit", shows
        // msg_game_not_available, which the next clicks check.
        support.answers["api/get-home-data/jackpot/j-1015"] = ok(list(game("g-jd", "Jackpot Digit"), game("g-x", "Jodi Digit")))
        val games = Robolectric.buildActivity(JackpotGameListActivity::class.java, open).setup().get()
        val gameList = games.findViewById<RecyclerView>(R.id.game_list)!!
        support.waitFor { gameList.childCount == 2 }
        gameList.getChildAt(1).findViewById<View>(R.id.click_area)!!.performClick()
        assertEquals(games.getString(R.string.msg_game_not_available), ShadowToast.getTextOfLatestToast())
        gameList.getChildAt(0).findViewById<View>(R.id.click_area)!!.performClick()
        val bid = shadowOf(games).nextStartedActivity
        assertEquals(JackpotDigitActivity::class.java.name, bid.component!!.className)
        // KEY_WHERE_MAIN_GAME 3 marks jackpot.
        assertEquals(3, bid.getIntExtra("KEY_WHERE_MAIN_GAME", 0))

        // The jackpot digit screen files its triple-digit entries under the game it was opened for.
        support.answers["api/get-day-session"] = ok(JSONObject().put("openSession", true).put("isMarketTimeOpen", true))
        // The user id is stored before the digit screen builds, and visible() makes its window
        // visible before rows are reached.
        putValue(support.app, KEY_USER_ID, "u1")
        val screen = Robolectric.buildActivity(JackpotDigitActivity::class.java, bid).setup().visible().get()
        val digits = screen.findViewById<RecyclerView>(R.id.digit_recycler)!!
        // Rows map to digits: the posts below show row 0 filed as "111" and row 9 as "000".
        support.row(digits, 0).findViewById<EditText>(R.id.et_points)!!.setText("40")
        support.row(digits, 9).findViewById<EditText>(R.id.et_points)!!.apply { setText("15"); onEditorAction(EditorInfo.IME_ACTION_DONE) } // Done keeps it
        screen.findViewById<View>(R.id.submit_button)!!.performClick()
        // The submit is confirmed first; only then is api/bids posted and read back below.
        support.confirmSubmit(screen)
        // The bidData array is turned into a list of objects, in the order they were posted.
        val posted = support.body("api/bids").getJSONArray("bidData").let { b -> (0 until b.length()).map { b.getJSONObject(it) } }
        assertEquals(listOf("111" to "40", "000" to "15"), posted.map { it.getString("bidDigit") to it.getString("amount") })
        // Every bid carries the jackpot game id it was opened for, "g-jd", and the session "open",
        // matching openSession true in the day-session answer.
        assertTrue(posted.all { it.getString("providerGameId") == "g-jd" && it.getString("gameSession") == "open" })
    }

    @Test
    fun cricketBazaarRulesMustBeTickedBeforePlay() {
        support.answers["api/get-home-data/cricket_matka"] = ok(
            list(market("cb-1", "India vs Australia", "Running for open", "Betting is running for open", "cricket_matka"))
        )
        // A bare FragmentActivity hosts the fragment. commitNow adds it into android.R.id.content
        // at once, so its binding exists on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FragmentGameCricketBazaar()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val recycler = fragment.binding.recyclerView
        support.waitFor { recycler.childCount == 1 }
        // "India vs Australia" shows as two team names, split as GameEntryRules.teamNames does in
        // GameRulesTest.
        assertTrue(texts(recycler).containsAll(listOf("India", "Australia")))

        // The info area opens DialogGameCbInformation; the test only waits for its view.
        recycler.getChildAt(0).findViewById<View>(R.id.constraint_layout_game_info)!!.performClick()
        support.waitFor { host.supportFragmentManager.fragments.any { it is DialogGameCbInformation && it.view != null } }

        recycler.getChildAt(0).findViewById<View>(R.id.image_view_play)!!.performClick()
        support.waitFor { host.supportFragmentManager.fragments.any { it is DialogGameCbRules && it.view != null } }
        val rules = host.supportFragmentManager.fragments.first { it is DialogGameCbRules }.requireView()
        rules.findViewById<View>(R.id.btn_confirm)!!.performClick()
        // Confirming before the box is ticked only toasts and starts nothing.
        assertEquals("Please accept the rules first.", ShadowToast.getTextOfLatestToast())
        // After the tick, confirm starts StarLineGamesActivity with KEY_WHERE_GAME 6 and the match
        // id "cb-1".
        rules.findViewById<View>(R.id.check_box_layout)!!.performClick()
        rules.findViewById<View>(R.id.btn_confirm)!!.performClick()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(StarLineGamesActivity::class.java.name, next.component!!.className)
        assertEquals(6, next.getIntExtra("KEY_WHERE_GAME", 0))
        assertEquals("cb-1", next.getStringExtra("KEY_PROVIDER_ID"))
    }
}
