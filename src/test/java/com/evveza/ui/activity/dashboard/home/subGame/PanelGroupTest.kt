/*
 * Runs the Panel Group screen. A panel typed with points expands into its whole group, and each
 * pana is posted under its kind's game id. A panel that is not a pana is refused with a message
 * and nothing is posted. launch passes the single, double and triple pana ids and waits for
 * selectedPickupDate before any input. The last test checks PanelGroupData against PanaData
 * without a screen.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.content.Intent
import android.os.Looper
import com.evveza.R
import com.evveza.ui.activity.dashboard.home.subGame.matka.PanelGroupActivity
import fb.PanaData
import fb.PanelGroupData
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Panel group: a panel is played as its whole group (each pana under its kind's game id); a panel that is no pana is refused. */
@RunWith(RobolectricTestRunner::class)
class PanelGroupTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    /**
     * The tests add bids only after the screen has set selectedPickupDate.
     */
    private fun launch(): PanelGroupActivity {
        val gameIds = JSONArray(
            listOf("Single Pana" to "sp", "Double Pana" to "dp", "Triple Pana" to "tp")
                .map { (name, id) -> JSONObject().put("_id", id).put("id", id).put("name", name) }
        ).toString()
        val intent = Intent(RuntimeEnvironment.getApplication(), PanelGroupActivity::class.java)
            .putExtra("game_name", "Panel Group")
            .putExtra("KEY_PROVIDER_ID", BidTestSupport.PROVIDER_ID)
            .putExtra("KEY_ALL_GAME_DATA", BidTestSupport.PROVIDER_JSON)
            .putExtra("KEY_SUB_GAME_DATA", JSONObject().put("_id", BidTestSupport.GAME_ID).put("id", BidTestSupport.GAME_ID).put("name", "Panel Group").toString())
            .putExtra("KEY_EXTRA_GAME_ID_VALUES", gameIds)
            .putExtra("KEY_WHERE_MAIN_GAME", 1)
        val activity = Robolectric.buildActivity(PanelGroupActivity::class.java, intent).setup().visible().get()
        support.current = activity
        support.waitFor { activity.selectedPickupDate != null }
        return activity
    }

    @Test
    fun panelIsPostedAsItsWholeGroup() {
        val activity = launch()
        val input = activity.binding.incPanelGroup
        input.panelInput.setText("112")
        input.pointsInput.setText("10")
        input.addButton.performClick()
        // 112 expands to six panas: 112, 117, 126, 167, 266 and 667. Each comes from swapping
        // digits for their cut, 1 with 6 and 2 with 7.
        support.waitFor { activity.bids.size == 6 }

        // The looper clock is advanced a second before the submit tap, as on the other submit
        // buttons.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.incGameBidSubmit.submitButton.performClick()
        support.confirmSubmit(activity)

        val byDigit = support.postedByDigit()
        assertEquals(setOf("112", "117", "126", "167", "266", "667"), byDigit.keys)
        assertTrue(byDigit.values.all { it.getString("amount") == "10" })
        // 126 is a single pana and 667 a double pana, so each goes under its own id.
        assertEquals("sp", byDigit.getValue("126").getString("providerGameId"))
        assertEquals("dp", byDigit.getValue("667").getString("providerGameId"))
        assertEquals("close", byDigit.getValue("112").getString("gameSession"))
    }

    @Test
    fun panelThatIsNoPanaIsRefused() {
        val activity = launch()
        val input = activity.binding.incPanelGroup
        // 321 is not a pana because its digits are out of order.
        input.panelInput.setText("321")
        input.pointsInput.setText("10")
        input.addButton.performClick()
        support.idle()

        assertTrue(activity.bids.isEmpty())
        // The refusal message is searched in the text of every fragment's view, not in the
        // activity layout.
        val shown = activity.supportFragmentManager.fragments.flatMap { f -> f.view?.let { support.texts(it) } ?: emptyList() }
        assertTrue(shown.toString(), activity.getString(R.string.panel_group_motor) in shown)
        // The count of api/bids requests is zero, so the refusal comes before any post.
        assertEquals(0, support.count("api/bids"))
    }

    @Test
    fun everyPanaFallsInOneGroupOfItsCuts() {
        val groups = PanelGroupData.panelGroupMap.values
        // The sorted flatten equals the sorted allPanas, so each pana lies in exactly one group,
        // with no duplicates and none left out.
        assertEquals(PanaData.allPanas.sorted(), groups.flatten().sorted())
        assertEquals(setOf("000", "500", "550", "555"), PanelGroupData.groupOf("550").toSet())
        // 678 is 123 with each digit cut, so both fall in the same group.
        assertEquals(PanaData.panelGroup("123").toSet(), PanelGroupData.groupOf("678").toSet())
    }
}
