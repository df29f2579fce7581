/*
 * Drives the bulk pana screen and its pana-list sheet under Robolectric. BidTestSupport supplies
 * the fake server, the activity launch, the session choice, dialog lookup and the decoded posted
 * bids. Each test launches the screen by game name, picks a session through the support helper,
 * sets points and then taps digit rows. It checks the queue in bidSubmitList and the per-row
 * counters in bulkModels before submit, and the posted JSON after. The support object is started
 * before and stopped after every test, so no server state carries from one test to the next.
 */
package com.evveza.ui.activity.dashboard.home.subGame

import android.os.Looper
import com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaBulkActivity
import androidx.recyclerview.widget.RecyclerView
import bi.BidInfo
import com.evveza.ui.dialog.DialogSingleDoubleTriplePana
import com.evveza.ui.dialog.jaskpotGame.DialogGameSubmit
import com.evveza.ui.dialog.alert.account.DialogEnterAmountAlert
import fb.PanaData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The single/double/triple pana bulk screen: a digit tap queues every pana of that digit, submit posts them. */
@RunWith(RobolectricTestRunner::class)
class SdtpBulkTest {
    /**
     * JUnit builds a fresh class instance for every test, so each test gets its own support object
     * and server.
     */
    private val support = BidTestSupport()

    @Before fun setUp() = support.start()
    @After fun tearDown() = support.stop()

    /**
     * Clicks the row at an adapter position in the digit grid, then idles the main looper so the
     * click's queued work runs before the next assertion. Positions are row indices, not digits:
     * per the calls below, position 0 is digit 1 and position 9 is digit 0.
     */
    private fun tap(activity: SingleDoubleTriplePanaBulkActivity, position: Int) {
        support.row(activity.binding.rvBulkDigits, position).performClick()
        support.idle()
    }

    @Test
    fun singlePanaBulkQueuesTheDigitsPanasAndPostsThem() {
        val activity = support.launch(SingleDoubleTriplePanaBulkActivity::class.java, "Single Pana Bulk")
        val input = activity.binding.incGameSpDpTpBulk
        support.chooseSession(activity, input.actionButton, open = true)
        // Points are set before any tap because a tap reads the field as it stands at that moment.
        input.pointsInput.setText("10")
        tap(activity, 0) // digit 1
        tap(activity, 0) // again: merged, 20 on each pana
        tap(activity, 9) // digit 0
        val ones = PanaData.panaMap.getValue(1).singlePana
        val zeros = PanaData.panaMap.getValue(0).singlePana
        // Each tapped digit adds its single-pana list once, and the second tap on digit 1 merges
        // instead of adding rows, so the queue size is the sum of the two lists.
        assertEquals(ones.size + zeros.size, activity.bidSubmitList.size)
        // Worked numbers: 10 points tapped twice on digit 1 gives 20 on each of its panas, while
        // digit 0, tapped once, keeps 10.
        assertEquals(ones.map { it to 20 }, activity.bidSubmitList.filter { it.sPdPtPDigit == 1 }.map { it.bidDigit to it.amount })
        // The row at index 0 is the one tapped twice, and its gamePoint holds the merged total of
        // 20.
        assertEquals(20, activity.bulkModels[0].gamePoint)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the submit button ignores taps in its first half second
        activity.binding.incGameBidSubmit.submitButton.performClick()
        // the summary sheet lists the 24 bids and keeps its Submit on screen
        support.waitFor { (support.dialog(activity, DialogGameSubmit::class.java)?.view?.height ?: 0) > 0 }
        val submit = support.dialog(activity, DialogGameSubmit::class.java)!!.binding.submitInclude.root
        assertTrue("Submit is ${submit.height} px high", submit.isShown && submit.height > 0)
        support.confirmSubmit(activity)
        // postedByDigit keys each posted bid by its digit, so comparing the key set also shows
        // that no pana outside digits 1 and 0 was posted.
        val byDigit = support.postedByDigit()
        assertEquals((ones + zeros).toSet(), byDigit.keys)
        // Amounts are posted as strings: the merged pana carries "20" and the once-tapped digit 0
        // pana carries "10".
        assertEquals("20", byDigit.getValue(ones.first()).getString("amount"))
        assertEquals("10", byDigit.getValue(zeros.first()).getString("amount"))
        assertEquals("open", byDigit.getValue(ones.first()).getString("gameSession"))
        assertEquals(BidTestSupport.GAME_ID, byDigit.getValue(ones.first()).getString("providerGameId"))
        // A successful post empties the queue and resets the row's selected count to 0.
        assertTrue(activity.bidSubmitList.isEmpty())
        assertEquals(0, activity.bulkModels[0].noOfSelectedDigit)
    }

    @Test
    fun triplePanaBulkRefusesEmptyPointsAndQueuesTheCellsPana() {
        val activity = support.launch(SingleDoubleTriplePanaBulkActivity::class.java, "Triple Pana Bulk")
        val input = activity.binding.incGameSpDpTpBulk
        // open = false picks the close session, which shows up as "Close" on the queued bid below.
        support.chooseSession(activity, input.actionButton, open = false)
        // With the points field empty, the tap queues nothing and raises the enter-amount alert
        // instead.
        tap(activity, 2) // "333" with no points
        assertTrue(activity.bidSubmitList.isEmpty())
        assertNotNull(support.dialog(activity, DialogEnterAmountAlert::class.java))
        // The alert is dismissed and the looper idled so it no longer sits over the screen when
        // the next tap comes.
        support.dialog(activity, DialogEnterAmountAlert::class.java)!!.dismiss()
        support.idle()

        input.pointsInput.setText("10")
        tap(activity, 2)
        // After points are set, the same cell queues exactly one bid carrying the points and the
        // chosen session.
        assertEquals(listOf(Triple("333", 10, "Close")), activity.bidSubmitList.map { Triple(it.bidDigit, it.amount, it.gameSession) })
    }

    @Test
    fun panaListSheetMarksSearchesAndReportsThePanaTapped() {
        val activity = support.launch(SingleDoubleTriplePanaBulkActivity::class.java, "Single Pana Bulk")
        var chosen: Any? = null
        // The sheet is built directly with a title, the pana "128" and a listener that captures
        // the value passed to onOptionChosen; onBidInfo does nothing here.
        DialogSingleDoubleTriplePana("Single Pana", "128", object : BidInfo {
            override fun onBidInfo() {}
            override fun onOptionChosen(value: Any?, type: Any?) { chosen = value }
        }).show(activity.supportFragmentManager, "pana")
        support.idle()
        val sheet = support.dialog(activity, DialogSingleDoubleTriplePana::class.java)!!
        val list = sheet.binding.list
        // With no search text, the list has one row per digit group, 10 in all.
        assertEquals(10, list.adapter!!.itemCount)
        // The clear button stays hidden while the search box is empty.
        assertTrue(sheet.binding.incSearch.clearButton.visibility != android.view.View.VISIBLE)

        sheet.binding.incSearch.searchInput.setText("12")
        support.idle()
        assertEquals(android.view.View.VISIBLE, sheet.binding.incSearch.clearButton.visibility)
        // Only the digit groups holding a single pana with "12" in it stay.
        val groups = PanaData.panaMap.filterValues { g -> g.singlePana.any { it.contains("12") } }
        assertEquals(groups.size, list.adapter!!.itemCount)

        val row = support.row(list, 0)
        val cells = row.findViewById<RecyclerView>(com.evveza.R.id.rv_pana_groups)!!
        val first = groups.values.first().singlePana.first { it.contains("12") }
        // Clicks the first cell of the first remaining group, which must be that group's first
        // pana containing "12".
        cells.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        support.idle()
        assertEquals(first, chosen)
        // dialog gives null once the sheet has closed after reporting the choice.
        assertTrue(support.dialog(activity, DialogSingleDoubleTriplePana::class.java) == null)
    }
}
