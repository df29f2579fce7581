/*
 * Runs the Triple Pana and Choice Pana screens. Triple Pana queues a bid as soon as points are
 * typed on a row and drops points below the minimum; it uses support.launch. Choice Pana needs the
 * pana game ids, so it builds its own intent and waits for selectedPickupDate before entering
 * bids. Both tests advance the main looper a second before tapping submit, then confirm and read
 * back the posted bids.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity
import com.evveza.ui.activity.dashboard.home.subGame.matka.TriplePanaGameActivity
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Triple pana and choice pana: points typed on panas are queued (points out of range are not), submit posts them. */
@RunWith(RobolectricTestRunner::class)
class PanelTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    @Test
    fun triplePanaPostsTheTypedPanas() {
        val activity = support.launch(TriplePanaGameActivity::class.java, "Triple Pana")
        // Close is chosen explicitly, and the posted bids are expected to carry it.
        support.chooseSession(activity, activity.binding.d, open = false)

        val list = activity.binding.f
        // There is no add button: typing points on a row queues it.
        support.row(list, 0).findViewById<EditText>(R.id.game_point_et)!!.setText("50") // 111
        support.row(list, 9).findViewById<EditText>(R.id.game_point_et)!!.setText("20") // 000
        support.row(list, 1).findViewById<EditText>(R.id.game_point_et)!!.setText("5") // 666: below the minimum
        // The queue follows the order the points were typed, and the 5 points on 666 are left out.
        assertEquals(listOf("111", "000"), activity.bidList.map { it.bidDigit })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.b.b.performClick()
        support.confirmSubmit(activity)

        // Only the two queued panas are posted, at their typed points, under the screen's game id.
        val byDigit = support.postedByDigit()
        assertEquals(setOf("111", "000"), byDigit.keys)
        assertEquals("50", byDigit.getValue("111").getString("amount"))
        assertEquals("close", byDigit.getValue("000").getString("gameSession"))
        assertEquals(BidTestSupport.GAME_ID, byDigit.getValue("111").getString("providerGameId"))
    }

    @Test
    fun choicePanaQueuesTheMatchingPanasOfTheTickedKinds() {
        // These ids let the screen file each matched pana under sp, dp or tp according to its
        // kind.
        val gameIds = JSONArray(
            listOf("Single Pana" to "sp", "Double Pana" to "dp", "Triple Pana" to "tp")
                .map { (name, id) -> JSONObject().put("_id", id).put("id", id).put("name", name) }
        ).toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), ChoicePanaSpDpActivity::class.java)
            .putExtra("game_name", "Choice Pana")
            .putExtra("KEY_PROVIDER_ID", BidTestSupport.PROVIDER_ID)
            .putExtra("KEY_ALL_GAME_DATA", BidTestSupport.PROVIDER_JSON)
            .putExtra("KEY_SUB_GAME_DATA", JSONObject().put("_id", BidTestSupport.GAME_ID).put("name", "Choice Pana").toString())
            .putExtra("KEY_EXTRA_GAME_ID_VALUES", gameIds)
            .putExtra("KEY_WHERE_MAIN_GAME", 1)
        val activity = Robolectric.buildActivity(ChoicePanaSpDpActivity::class.java, intent).setup().visible().get()
        support.current = activity
        support.waitFor { activity.selectedPickupDate != null }
        val input = activity.binding.incChoicePana
        fun add(left: String, middle: String, right: String, points: String) {
            input.pana.setText(left)
            input.aLaItem.setText(middle)
            input.jodiItem.setText(right)
            input.tenForOne.setText(points)
            input.addButton.performClick()
            support.idle()
        }
        // Ticking single and double pana limits the matches to those two kinds.
        input.incCheckBoxSp.checkBox.performClick()
        input.incCheckBoxDp.checkBox.performClick()
        add("1", "2", "8", "") // empty points
        add("8", "2", "1", "20") // no pana has these digits in this order
        // 1, 2 and 8 give single pana 128, filed under sp. The next add's 5, 5 and 0 give double
        // pana 550, filed under dp.
        add("1", "2", "8", "20")
        add("5", "5", "0", "10")
        // Only two bids are queued, because the empty-points and wrong-order entries add nothing.
        assertEquals(listOf("128", "550"), activity.bidList.map { it.bidDigit })
        assertEquals(listOf("sp", "dp"), activity.bidList.map { it.providerGameId })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.incGameBidSubmit.submitBidButton.performClick()
        support.confirmSubmit(activity)
        val byDigit = support.postedByDigit()
        assertEquals(setOf("128", "550"), byDigit.keys)
        assertEquals("20", byDigit.getValue("128").getString("amount"))
        assertEquals(BidTestSupport.USER_ID, byDigit.getValue("128").getString("userId"))
    }
}
