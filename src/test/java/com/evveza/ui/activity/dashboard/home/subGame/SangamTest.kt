/*
 * Runs Half Sangam A and B. Each add fills a pana, a digit and points, then taps add; only entries
 * with a valid pana and points reach the queue. A bid joins its parts with a dash in the screen's
 * own order: digit first for B, pana first for A. B submits through its bottom button, while A
 * uses Place Bids and its queue is expected to be empty afterwards.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamAGameActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.HalfSanGamBGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Half sangam A and B: bids are queued, a wrong pana and empty points are refused, submit posts the queue. */
@RunWith(RobolectricTestRunner::class)
class SangamTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    @Test
    fun halfSangamBQueuesAndPostsBids() {
        val activity = support.launch(HalfSanGamBGameActivity::class.java, "Half Sangam B")
        val input = activity.binding.incHalfSanGamB
        fun add(digit: String, pana: String, points: String) {
            input.etOpenDigit.setText(digit)
            input.actvClosePana.setText(pana)
            input.etPoints.setText(points)
            activity.binding.btnAdd.performClick()
            support.idle()
        }
        add("5", "123", "20")
        add("7", "100", "10")
        add("3", "321", "10") // not a pana
        add("4", "123", "") // empty points
        // 7-100 is kept because 0 ranks after 9, which makes 100 a pana.
        assertEquals(listOf("5-123", "7-100"), activity.bidsList.map { it.bidDigit })

        activity.binding.incGameBidSubmit.btnSubmit.performClick()
        support.idle()
        support.confirmSubmit(activity)
        val posted = support.postedByDigit()
        assertEquals(setOf("5-123", "7-100"), posted.keys)
        // The posted amount for 5-123 matches its typed 20 points.
        assertEquals("20", posted.getValue("5-123").getString("amount"))
    }

    @Test
    fun halfSangamAQueuesValidBidsOnlyAndPlacesThem() {
        val activity = support.launch(HalfSanGamAGameActivity::class.java, "Half Sangam A")
        val input = activity.binding.incHalfSanGam
        fun add(pana: String, digit: String, points: String) {
            input.etOpenPana.setText(pana)
            input.etCloseDigit.setText(digit)
            input.etBidPoint.setText(points)
            activity.binding.btnAddBid.performClick()
            support.idle()
        }
        add("123", "4", "20")
        add("321", "4", "10") // not a pana
        // Empty points are refused even though 100-2 is valid; the next add, with 15 points,
        // queues it.
        add("100", "2", "") // empty points
        add("100", "2", "15")
        assertEquals(listOf("123-4", "100-2"), activity.bidList.map { it.bidDigit })
        // Amounts are stored as Int: 20 and 15.
        assertEquals(listOf(20, 15), activity.bidList.map { it.amount })

        activity.findViewById<android.view.View>(com.evveza.R.id.btn_place_bids)!!.performClick()
        support.confirmSubmit(activity)
        assertEquals("15", support.postedByDigit().getValue("100-2").getString("amount"))
        // Placing the bids clears the queue.
        assertEquals(0, activity.bidList.size)
    }
}
