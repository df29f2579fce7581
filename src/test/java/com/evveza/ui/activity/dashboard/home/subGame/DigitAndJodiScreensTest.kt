/*
 * Drives seven bid screens through Robolectric: each test enters bids the way its screen takes
 * them, presses submit and reads back what was posted. BidTestSupport carries the shared state.
 * start and stop wrap every test, launch opens the screen, and confirmSubmit accepts the
 * confirmation. postedByDigit is read as a map from bid digit to that bid's posted JSON. Tests
 * that queue several bids wait on the list adapter's count before submitting, so the submit never
 * runs on a list that is still short.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.jackpot.GroupJodiJackpotActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.GroupJodiActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitGameActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.OddEvenGameActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitBulkActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** One job per screen: enter bids as the screen takes them, submit, assert the posted bids. */
@RunWith(RobolectricTestRunner::class)
class DigitAndJodiScreensTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own support and no posted
     * bids carry over.
     */
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    /**
     * The !! makes a missing id fail the test here, at the lookup, instead of at a later
     * assertion.
     */
    private fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    @Test
    fun singleDigitBulkMergesRepeatedTapsInTheOnlyOpenSession() {
        // Only the close session is open for the day. Choosing open below must be refused and
        // leave the selector on its "Game Type" placeholder.
        support.daySession = JSONObject().put("openSession", false).put("closeSession", true)
        val activity = support.launch(SingleDigitBulkActivity::class.java, "Single Digit Bulk")
        val root = activity.window.decorView
        support.chooseSession(activity, root.child(R.id.game_type_selector), open = true)
        assertEquals("Game Type", root.child<TextView>(R.id.game_type_text).text.toString())
        support.chooseSession(activity, root.child(R.id.game_type_selector), open = false)
        assertEquals("Close", root.child<TextView>(R.id.game_type_text).text.toString())

        // The points are set once and apply to every tap on the grid.
        root.child<EditText>(R.id.et_points).setText("25")
        val grid = root.child<RecyclerView>(R.id.digit_list)
        // The assertions expect row 2 to hold digit 3 and row 10 to hold digit 0. Two taps on row
        // 2 at 25 points therefore merge into one bid of 50, not two bids of 25.
        support.row(grid, 2).performClick()
        support.row(grid, 2).performClick()
        support.row(grid, 10).performClick()
        root.child<View>(R.id.submit_button).performClick()
        support.confirmSubmit(activity)

        // There are two keys, not three, because the repeated digit is merged; both bids carry the
        // close session chosen above.
        val byDigit = support.postedByDigit()
        assertEquals(setOf("3", "0"), byDigit.keys)
        assertEquals("50", byDigit.getValue("3").getString("amount"))
        assertEquals("close", byDigit.getValue("0").getString("gameSession"))
    }

    @Test
    fun jodiDigitQueuesTheTypedJodi() {
        // No session is chosen in this test, yet the assertions expect the bid under close.
        val activity = support.launch(JodiDigitGameActivity::class.java, "Jodi Digit")
        val root = activity.window.decorView
        root.child<EditText>(R.id.et_jodi_digit).setText("45")
        val points = root.child<EditText>(R.id.et_bid_points)
        points.setText("30")
        // The Done action on the points field queues the typed jodi, and idle lets the queue
        // update before the submit.
        points.onEditorAction(EditorInfo.IME_ACTION_DONE)
        support.idle()
        root.child<View>(R.id.btn_submit).performClick()
        support.confirmSubmit(activity)

        val bid = support.postedByDigit().getValue("45")
        assertEquals("30", bid.getString("amount"))
        assertEquals("close", bid.getString("gameSession"))
        // providerGameId is expected to equal the sub-game id from BidTestSupport.GAME_ID.
        assertEquals(BidTestSupport.GAME_ID, bid.getString("providerGameId"))
    }

    @Test
    fun groupJodiQueuesTheWholeGroup() {
        val activity = support.launch(GroupJodiActivity::class.java, "Group Jodi")
        val root = activity.window.decorView
        root.child<EditText>(R.id.et_digit).setText("12")
        root.child<EditText>(R.id.et_points).setText("10")
        // One add of "12" is expected to queue eight jodis.
        root.child<View>(R.id.btn_add_bid).performClick()
        support.waitFor { root.child<RecyclerView>(R.id.rv_bids).adapter!!.itemCount == 8 }
        root.child<View>(R.id.btn_submit).performClick()
        support.confirmSubmit(activity)

        val byDigit = support.postedByDigit()
        // Each digit pairs with its cut, which is the digit plus 5 mod 10: 1 with 6 and 2 with 7.
        // The jodis of {1,6} with {2,7}, in both orders, give eight.
        assertEquals(setOf("12", "21", "17", "71", "62", "26", "67", "76"), byDigit.keys)
        assertTrue(byDigit.values.all { it.getString("amount") == "10" })
    }

    @Test
    fun oddEvenQueuesEveryOddDigit() {
        val activity = support.launch(OddEvenGameActivity::class.java, "Odd Even")
        val root = activity.window.decorView
        // The odd checkbox sits inside an included layout, so its clickable icon is found through
        // the include's id.
        root.child<View>(R.id.inc_check_box_odd).child<View>(R.id.iv_check_box).performClick()
        root.child<EditText>(R.id.et_points).setText("10")
        root.child<View>(R.id.btn_add).performClick()
        // Ticking odd queues 1, 3, 5, 7 and 9, so the list reaches five rows.
        support.waitFor { root.child<RecyclerView>(R.id.rv_my_bids).adapter!!.itemCount == 5 }
        root.child<View>(R.id.btn_submit).performClick()
        support.confirmSubmit(activity)

        assertEquals(setOf("1", "3", "5", "7", "9"), support.postedByDigit().keys)
    }

    @Test
    fun twoDigitPanelQueuesEveryPanaHoldingBothDigits() {
        val activity = support.launch(TwoDigitPanelActivity::class.java, "Two Digit Panel")
        // The ids a, b, c, d and g appear at several levels of this screen. Each lookup therefore
        // starts from the content view's first child and goes through its parent.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val input = content.child<View>(R.id.d)
        input.child<EditText>(R.id.a).setText("12")
        input.child<EditText>(R.id.b).setText("10")
        (0 until content.childCount).map { content.getChildAt(it) }.first { it.id == R.id.b }.performClick()
        // Digits 1 and 2 are expected to give ten panas: 112, 122, and 12 followed by 0 or by each
        // of 3 to 9.
        support.waitFor { content.child<RecyclerView>(R.id.g).adapter!!.itemCount == 10 }
        // This b is the one nested under c, not the top-level b clicked above.
        content.child<View>(R.id.c).child<View>(R.id.b).performClick()
        support.confirmSubmit(activity)

        val byDigit = support.postedByDigit()
        assertEquals(10, byDigit.size)
        // Only five of the ten panas are spot-checked; the size check covers the rest.
        assertTrue(byDigit.keys.containsAll(listOf("112", "122", "123", "129", "120")))
    }

    @Test
    fun groupJodiJackpotPlacesTheTypedJodis() {
        val activity = support.launch(GroupJodiJackpotActivity::class.java, "Group Jodi", whereMainGame = 3)
        val root = activity.window.decorView
        val list = root.child<RecyclerView>(R.id.recycler_view)
        // Typing points on row 7 queues jodi "07" directly, with no add button.
        support.row(list, 7).child<EditText>(R.id.game_point_et).setText("25")
        root.child<View>(R.id.submit_button).performClick()
        support.confirmSubmit(activity)

        // The key keeps its leading zero, and on this screen the bid is posted under the open
        // session.
        val bid = support.postedByDigit().getValue("07")
        assertEquals("25", bid.getString("amount"))
        assertEquals("open", bid.getString("gameSession"))
    }

    @Test
    fun digitBasedJodiQueuesEveryJodiOfTheOpenDigit() {
        val activity = support.launch(DigitBasedJodiActivity::class.java, "Digit Based Jodi")
        val root = activity.window.decorView
        // Only the open digit is entered. 4 at 10 points is expected to queue 40 through 49.
        root.child<EditText>(R.id.edt_jodi_open).setText("4")
        root.child<EditText>(R.id.edt_bid_point).setText("10")
        root.child<View>(R.id.btn_add).performClick()
        support.waitFor { root.child<RecyclerView>(R.id.rv_bids).adapter!!.itemCount == 10 }
        // tv_rpl_key is the view this screen submits through.
        root.child<View>(R.id.tv_rpl_key).performClick()
        support.confirmSubmit(activity)

        assertEquals((0..9).map { "4$it" }.toSet(), support.postedByDigit().keys)
    }
}
