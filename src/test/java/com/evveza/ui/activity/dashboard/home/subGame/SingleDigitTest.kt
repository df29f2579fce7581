/*
 * Runs the single-digit screen end to end. It launches through BidTestSupport, picks the open
 * session via the game type selector, types points into two digit rows, then submits and confirms.
 * The posted bids are read back from the fake server keyed by digit. The status sheet that
 * confirmSubmit returns is checked for its success text.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDigitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Single digit: choose the session, type points on two digits, submit; the bids are posted. */
@RunWith(RobolectricTestRunner::class)
class SingleDigitTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    @Test
    fun placesTypedDigitsForTheChosenSession() {
        val activity = support.launch(SingleDigitActivity::class.java, "Single Digit")
        support.chooseSession(activity, activity.findViewById<View>(R.id.game_type_selector)!!, open = true)
        // Choosing a session fetches the day's sessions exactly once; a repeated fetch would show
        // here as 2.
        assertEquals(1, support.count("api/get-day-session"))

        val list = activity.findViewById<RecyclerView>(R.id.digit_list)!!
        // Rows 3 and 7 carry digits 3 and 7, as the posted keys below confirm; the other rows are
        // left without points.
        support.row(list, 3).findViewById<EditText>(R.id.game_point_et)!!.setText("50")
        support.row(list, 7).findViewById<EditText>(R.id.game_point_et)!!.setText("20")
        activity.findViewById<View>(R.id.submit_button)!!.performClick()

        // confirmSubmit returns the status dialog shown after posting, and its texts are checked
        // at the end.
        val status = support.confirmSubmit(activity)
        val byDigit = support.postedByDigit()
        // The key set being exactly 3 and 7 shows that rows without points are not posted.
        assertEquals(setOf("3", "7"), byDigit.keys)
        assertEquals("50", byDigit.getValue("3").getString("amount"))
        assertEquals("20", byDigit.getValue("7").getString("amount"))
        assertEquals("open", byDigit.getValue("3").getString("gameSession"))
        assertEquals(BidTestSupport.PROVIDER_ID, byDigit.getValue("3").getString("providerId"))
        assertEquals(BidTestSupport.GAME_ID, byDigit.getValue("3").getString("providerGameId"))
        assertEquals(BidTestSupport.USER_ID, byDigit.getValue("3").getString("userId"))
        assertTrue(support.texts(status.requireView()).contains("Bids placed successfully"))
    }
}
