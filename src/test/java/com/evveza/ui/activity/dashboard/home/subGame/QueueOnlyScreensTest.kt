/*
 * Covers screens where the submit-bar button only adds to a queue and a separate Place Bids button
 * posts it. Jodi Digit Bulk queues on typing alone and merges repeats. Red Bracket queues one
 * typed bracket or, with its checkbox ticked, a whole set. After placing, the tests wait for the
 * queue to empty.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.JodiDigitBulkGameActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.RedBracketGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Screens whose submit bar button queues the entered bid; the bar's Place Bids posts the queue. */
@RunWith(RobolectricTestRunner::class)
class QueueOnlyScreensTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    private fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    @Test
    fun jodiDigitBulkQueuesEachFullJodiWithTheSamePointsAndPlacesThem() {
        val activity = support.launch(JodiDigitBulkGameActivity::class.java, "Jodi Digit Bulk")
        val root = activity.window.decorView
        root.child<EditText>(R.id.et_points).setText("15")
        val digit = root.child<EditText>(R.id.et_jodi_digit)
        // Each complete two-digit text queues a jodi at the points set above, so no click is
        // needed.
        digit.setText("23")
        digit.setText("45")
        digit.setText("23")
        support.idle()
        // The second 23 merges, leaving two rows, with 23 at 15 + 15 = 30.
        assertEquals(2, root.child<RecyclerView>(R.id.rv_bid_list).adapter!!.itemCount)
        assertEquals(listOf("23", "45"), activity.bidList.map { it.bidDigit })
        assertEquals(30, activity.bidList[0].amount)

        root.child<View>(R.id.btn_place_bids).performClick()
        support.confirmSubmit(activity)
        assertEquals("30", support.postedByDigit().getValue("23").getString("amount"))
        support.waitFor { root.child<RecyclerView>(R.id.rv_bid_list).adapter!!.itemCount == 0 }
    }

    @Test
    fun redBracketQueuesAValidBracketOrAllOfThemAndPlacesThem() {
        val activity = support.launch(RedBracketGameActivity::class.java, "Red Brackets")
        val root = activity.window.decorView
        // 16 at 20 points is a single valid bracket and gives one row.
        root.child<EditText>(R.id.et_red_bracket).setText("16")
        root.child<EditText>(R.id.et_points).setText("20")
        root.child<View>(R.id.btn_submit).performClick()
        support.idle()
        assertEquals(1, root.child<RecyclerView>(R.id.rv_my_bids).adapter!!.itemCount)

        // The ticked checkbox makes the next submit queue every bracket.
        root.child<View>(R.id.inc_check_box_game).child<View>(R.id.iv_check_box).performClick()
        root.child<EditText>(R.id.et_points).setText("10")
        // The system clock moves two seconds, so the second tap does not come at the same clock
        // time as the first.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        root.child<View>(R.id.btn_submit).performClick()
        // The list holds 20 rows after the tick, and all 20 are posted.
        support.waitFor { root.child<RecyclerView>(R.id.rv_my_bids).adapter!!.itemCount == 20 }

        root.child<View>(R.id.btn_place_bids).performClick()
        support.confirmSubmit(activity)
        assertEquals(20, support.postedBids().length())
    }
}
