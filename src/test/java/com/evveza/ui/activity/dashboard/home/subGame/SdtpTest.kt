/*
 * Checks the typed-pana screen's queue rules and its submission. Each call to the local add helper
 * types a pana and points, presses the add button and idles the looper. The queue in bidList is
 * then compared as a whole, and the submitted JSON is read back from the fake server through
 * BidTestSupport. Refused entries must leave the queue unchanged rather than throw.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.os.Looper
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The single/double/triple pana screen: queue panas (wrong kind, empty and oversized points refused, same pana merged), submit. */
@RunWith(RobolectricTestRunner::class)
class SdtpTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    @Test
    fun singlePanaQueuesValidPanasAndPostsThem() {
        val activity = support.launch(SingleDoubleTriplePanaActivity::class.java, "Single Pana")
        val input = activity.binding.incGameDateTypeChoose
        support.chooseSession(activity, input.chooseButton, open = true)
        // A local helper that shares the test's input binding. Idling after the click lets the add
        // handler finish before the next entry is typed.
        fun add(pana: String, points: String) {
            input.panaField.setText(pana)
            input.pointsField.setText(points)
            activity.binding.actionButton.performClick()
            support.idle()
        }
        add("128", "20")
        add("130", "20")
        add("550", "10") // a double pana: not in the single pana list
        add("821", "10") // digits out of order: no pana
        add("137", "") // empty points
        add("137", "99999999999") // points beyond Int range: refused, not a crash
        // Worked numbers: 128 was queued with 20, so adding 10 gives 30. The queue keeps
        // first-insert order, so 128 stays ahead of 130.
        add("128", "10") // merged into the queued 128
        assertEquals(listOf("128" to 30, "130" to 20), activity.bidList.map { it.bidDigit to it.amount })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the submit button ignores taps in its first half second
        activity.binding.incGameBidSubmit.submitButton.performClick()
        support.confirmSubmit(activity)
        val byDigit = support.postedByDigit()
        // Only the two accepted panas reach the server, posted with the merged amount and the
        // provider and game ids from BidTestSupport.
        assertEquals(setOf("128", "130"), byDigit.keys)
        assertEquals("30", byDigit.getValue("128").getString("amount"))
        assertEquals(BidTestSupport.PROVIDER_ID, byDigit.getValue("128").getString("providerId"))
        assertEquals(BidTestSupport.GAME_ID, byDigit.getValue("128").getString("providerGameId"))
    }
}
