/*
 * Covers the All In One and Full Sangam screens. Both take several entries and must sort them:
 * valid ones are queued, while a wrong pana or empty points leaves the queue unchanged. Both
 * screens need the market's game list, so launch builds its own intent with gameIds instead of
 * using BidTestSupport.launch. It then hands the activity to support, so confirmSubmit and
 * postedByDigit work as in the other tests. Each add idles the main looper so the screen handles
 * the entry before the next one overwrites the fields.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.AllInOneGameActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.FullSunGamActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** One job per pana / sangam screen: enter bids, a wrong pana and empty points are refused, submit. */
@RunWith(RobolectricTestRunner::class)
class PanaGamesTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    private fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    /** The market's games as the game list passes them ("KEY_EXTRA_GAME_ID_VALUES"). */
    private val gameIds = JSONArray(
        listOf("Single Digit" to "sd", "Jodi Digit" to "jd", "Single Pana" to "sp", "Double Pana" to "dp", "Triple Pana" to "tp")
            .map { (name, id) -> JSONObject().put("_id", id).put("id", id).put("name", name) }
    ).toString()

    /**
     * This follows BidTestSupport's launch but adds the game id list and a main-game value of 1.
     * The All In One test relies on that list to file each entry under sd, sp or dp.
     */
    private fun <T : Activity> launch(cls: Class<T>, gameName: String): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("game_name", gameName)
            .putExtra("KEY_PROVIDER_ID", BidTestSupport.PROVIDER_ID)
            .putExtra("KEY_ALL_GAME_DATA", BidTestSupport.PROVIDER_JSON)
            .putExtra("KEY_SUB_GAME_DATA", JSONObject().put("_id", BidTestSupport.GAME_ID).put("name", gameName).toString())
            .putExtra("KEY_EXTRA_GAME_ID_VALUES", gameIds)
            .putExtra("KEY_WHERE_MAIN_GAME", 1)
        // setup drives the activity to resumed, and visible attaches its window, so clicks behave
        // as they would on a shown screen.
        val activity = Robolectric.buildActivity(cls, intent).setup().visible().get()
        support.idle()
        // The as? cast leaves current null for any activity that is not a FragmentActivity.
        support.current = activity as? FragmentActivity
        return activity
    }

    @Test
    fun allInOneFilesEachEntryUnderItsGame() {
        val activity = launch(AllInOneGameActivity::class.java, "All In One")
        val root = activity.window.decorView
        val list = root.child<RecyclerView>(R.id.rv_my_bids_list)
        fun add(digit: String, points: String) {
            root.child<EditText>(R.id.edt_enter_digit).setText(digit)
            root.child<EditText>(R.id.edt_points).setText(points)
            root.child<View>(R.id.tv_add_bid).performClick()
            support.idle()
        }
        // Three of the six adds are valid: 128 is a single pana, 5 is a single digit and 550 is a
        // double pana.
        add("128", "20")
        add("5", "30")
        add("550", "10")
        add("821", "10") // digits out of the game's order: no pana
        add("12", "10") // a jodi is refused in the close session
        add("000", "") // empty points
        // Only the three valid entries are listed.
        assertEquals(3, list.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the submit button ignores taps in its first half second
        root.child<View>(R.id.img_game_bid_submit_button).performClick()
        support.confirmSubmit(activity)

        // Each posted bid carries the game id of its own kind, not the screen's id: 128 goes to
        // sp, 5 to sd and 550 to dp.
        val byDigit = support.postedByDigit()
        assertEquals(setOf("128", "5", "550"), byDigit.keys)
        assertEquals("sp", byDigit.getValue("128").getString("providerGameId"))
        assertEquals("sd", byDigit.getValue("5").getString("providerGameId"))
        assertEquals("dp", byDigit.getValue("550").getString("providerGameId"))
        // No session was chosen, and the single digit is expected under close with the support's
        // user id.
        assertEquals("close", byDigit.getValue("5").getString("gameSession"))
        assertEquals(BidTestSupport.USER_ID, byDigit.getValue("5").getString("userId"))
    }

    @Test
    fun fullSangamQueuesOpenAndClosePanaPairsAndPlacesThem() {
        val activity = launch(FullSunGamActivity::class.java, "Full Sangam")
        val input = activity.viewBinding.c
        fun add(open: String, close: String, points: String) {
            input.b.setText(open)
            input.a.setText(close)
            input.c.setText(points)
            activity.viewBinding.d.b.performClick()
            support.idle()
        }
        // "100" counts as a pana because 0 ranks after 9.
        add("123", "456", "20")
        add("100", "777", "10")
        add("321", "456", "10") // not a pana (digits out of order)
        add("123", "456", "") // empty points
        // Pairs join the open and close panas with a dash, keep their order of entry and store
        // points as Int.
        assertEquals(listOf("123-456", "100-777"), activity.bidList.map { it.bidDigit })
        assertEquals(listOf(20, 10), activity.bidList.map { it.amount })
        // Unlike All In One, every queued pair carries the screen's own game id.
        assertEquals(BidTestSupport.GAME_ID, activity.bidList[0].providerGameId)
        assertEquals(2, activity.viewBinding.g.adapter!!.itemCount)

        // Placing the bids posts both pairs, and afterwards the list is expected to empty.
        activity.findViewById<android.view.View>(R.id.btn_place_bids)!!.performClick()
        support.confirmSubmit(activity)
        assertEquals(setOf("123-456", "100-777"), support.postedByDigit().keys)
        // A waitFor is used instead of a direct check because the list empties some time after the
        // post.
        support.waitFor { activity.viewBinding.g.adapter!!.itemCount == 0 }
    }
}
