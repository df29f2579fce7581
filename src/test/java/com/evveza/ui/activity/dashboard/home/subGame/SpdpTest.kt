/*
 * Checks the SP motor screen, where a string of digits is expanded into single panas and queued.
 * The test sets digits and points and then calls validateAndSubmit directly, checking bidList
 * after each call. Refused inputs leave the queue empty. The accepted input is submitted and read
 * back from the fake server.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.os.Looper
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpMotorGameActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** SP motor: short digits and empty points are refused; the digits' single panas are queued and posted. */
@RunWith(RobolectricTestRunner::class)
class SpdpTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    @Test
    fun spMotorPostsTheSinglePanasOfTheDigits() {
        val activity = support.launch(SpDpMotorGameActivity::class.java, "SP Motor")
        val input = activity.binding.incGameSpDP

        // Three digits are refused: nothing is queued even though the points are valid.
        input.etDigits.setText("123")
        input.etPoints.setText("10")
        activity.validateAndSubmit()
        support.idle()
        assertTrue(activity.bidList.isEmpty())

        input.etDigits.setText("1234")
        // Four digits are enough, but empty points are still refused.
        input.etPoints.setText("")
        activity.validateAndSubmit()
        support.idle()
        assertTrue(activity.bidList.isEmpty())

        input.etPoints.setText("10")
        activity.validateAndSubmit()
        support.idle()
        // Worked numbers: digits 1, 2, 3 and 4 give the four ascending three-digit picks 123, 124,
        // 134 and 234. Sorting takes the queue's order out of the check.
        assertEquals(listOf("123", "124", "134", "234"), activity.bidList.map { it.bidDigit }.sorted())

        // Moves the clock past the window in which the submit button ignores early taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.incGameBidSubmit.btnSubmit.performClick()
        support.confirmSubmit(activity)

        val byDigit = support.postedByDigit()
        assertEquals(setOf("123", "124", "134", "234"), byDigit.keys)
        assertEquals("10", byDigit.getValue("134").getString("amount"))
        assertEquals(BidTestSupport.GAME_ID, byDigit.getValue("123").getString("providerGameId"))
    }
}
