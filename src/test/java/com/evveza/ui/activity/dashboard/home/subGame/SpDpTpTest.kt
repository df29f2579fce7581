/*
 * Exercises the SP DP TP screen, which needs a list of game ids per kind in its intent, so this
 * file builds its own launch instead of using the support's. A digit is picked in the digit sheet
 * and points are entered, with the IME done action acting as the add trigger. Kinds are chosen by
 * ticking check boxes, and each queued pana is posted with the game id of its kind.
 * BidTestSupport.current is set by hand so its later dialog and submit helpers act on this
 * activity.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.evveza.ui.activity.dashboard.home.subGame.matka.SpDpTpGameActivity
import com.evveza.ui.dialog.DialogGameSpDpTpDigit
import databinding.DialogGameSpDpTpDigitBinding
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

/**
 * SP / DP / TP: a digit chosen in the digit sheet with SP and TP ticked queues that digit's single
 * and triple panas under their games' ids, and they are posted; no kind ticked is refused.
 */
@RunWith(RobolectricTestRunner::class)
class SpDpTpTest {
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    private fun launch(): SpDpTpGameActivity {
        // Maps each kind's name to an id; these ids are what appear as providerGameId on the
        // posted bids, for example sp1 for single and tp1 for triple.
        val ids = JSONArray()
            .put(JSONObject().put("id", "sp1").put("name", "Single Pana"))
            .put(JSONObject().put("id", "dp1").put("name", "Double Pana"))
            .put(JSONObject().put("id", "tp1").put("name", "Triple Pana"))
        val intent = Intent(RuntimeEnvironment.getApplication(), SpDpTpGameActivity::class.java)
            .putExtra("game_name", "SP DP TP")
            .putExtra("KEY_PROVIDER_ID", BidTestSupport.PROVIDER_ID)
            .putExtra("KEY_ALL_GAME_DATA", BidTestSupport.PROVIDER_JSON)
            .putExtra("KEY_SUB_GAME_DATA", JSONObject().put("_id", "g1").put("name", "SP DP TP").toString())
            .putExtra("KEY_WHERE_MAIN_GAME", 1)
            .putExtra("KEY_EXTRA_GAME_ID_VALUES", ids.toString())
        // setup and visible bring the activity to resumed with its window attached, so clicks and
        // dialogs behave as they would on screen.
        val activity = Robolectric.buildActivity(SpDpTpGameActivity::class.java, intent).setup().visible().get()
        support.idle()
        // The support's helpers, such as confirmSubmit, act on current. This launch path does not
        // go through support.launch, so it sets current itself.
        support.current = activity
        return activity
    }

    /** Taps digit [digit] in the digit sheet and confirms it. */
    private fun chooseDigit(activity: SpDpTpGameActivity, digit: Int) {
        activity.binding.imgDigitViewBtn.performClick()
        // The digit sheet is shown asynchronously, so the test waits until its fragment has a view
        // before binding to it.
        support.waitFor { support.dialog(activity, DialogGameSpDpTpDigit::class.java)?.view != null }
        // Binding to the sheet's existing view gives typed access to its digit list and submit
        // button.
        val sheet = DialogGameSpDpTpDigitBinding.bind(support.dialog(activity, DialogGameSpDpTpDigit::class.java)!!.requireView())
        // Here the row position equals the digit, as the "5" shown after choosing position 5
        // confirms.
        support.row(sheet.rvDigit, digit).performClick()
        support.idle()
        sheet.btnSubmit.performClick()
        support.idle()
    }

    @Test
    fun spAndTpOfTheChosenDigitArePosted() {
        val activity = launch()
        val input = activity.binding.incSpDpTp
        chooseDigit(activity, 5)
        assertEquals("5", input.tvSelectedDigit.text.toString())

        input.etPoints.setText("10")
        // Done on the points field is the add action; with no kind ticked, nothing is queued.
        input.etPoints.onEditorAction(EditorInfo.IME_ACTION_DONE)
        support.idle()
        assertTrue(activity.bidSubmitList.isEmpty()) // no SP / DP / TP ticked

        // With SP and TP ticked, the same done action queues the panas of digit 5 for those two
        // kinds only.
        input.incCheckBoxSp.checkBox.performClick()
        input.incCheckBoxTp.checkBox.performClick()
        input.etPoints.onEditorAction(EditorInfo.IME_ACTION_DONE)
        support.idle()
        assertEquals(13, activity.bidSubmitList.size)

        // Advancing the clock one second moves past the window in which the submit control ignores
        // taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.binding.incGameBidSubmit.containerSubmit.performClick()
        support.confirmSubmit(activity)

        val byDigit = support.postedByDigit()
        assertEquals(13, byDigit.size)
        // digitOf maps a pana back to its digit, so every posted pana must belong to the chosen
        // digit 5.
        assertTrue(byDigit.keys.all { fb.PanaData.digitOf(it) == 5 })
        // Each pana carries its own kind's id, not the screen's g1: 140 is posted under sp1, and
        // 555 under tp1 with the 10 points.
        assertEquals("sp1", byDigit.getValue("140").getString("providerGameId"))
        assertEquals("tp1", byDigit.getValue("555").getString("providerGameId"))
        assertEquals("10", byDigit.getValue("555").getString("amount"))
    }
}
