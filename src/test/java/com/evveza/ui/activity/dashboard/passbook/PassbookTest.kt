/*
 * Tests the passbook list both as a fragment hosted in a bare FragmentActivity and as the
 * PassbookActivity screen. Canned page answers come from HistoryTestSupport. requestedPages
 * collects the page query of every passbook request in order, so the final list shows which page
 * each load, refresh and broadcast asked for. Pull-to-refresh is driven by calling the layout's
 * private listener, which runs the same handler a pull would.
 */
package com.evveza.ui.activity.dashboard.passbook

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import broadcast.BroadcastActions
import com.evveza.R
import com.evveza.ui.adapter.pagination.PaginationAdapter
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.texts
import com.evveza.ui.fragment.FragmentPassbook
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Issue "My bids, results and passbook": passbook pages, reloaded on pull-to-refresh and on the PASSBOOK broadcast. */
@RunWith(RobolectricTestRunner::class)
class PassbookTest {
    private val support = HistoryTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    /**
     * Builds one passbook entry with a fixed afterAmount of 2500, which the row is expected to
     * show.
     */
    private fun entry(description: String, type: String, forWhat: String, amount: Double) = JSONObject()
        .put("description", description).put("transactionType", type).put("transactionFor", forWhat)
        .put("amount", amount).put("afterAmount", 2500.0).put("createdAt", "2026-12-14T08:30:00.000Z")
        .put("userId", "u1").put("createdBy", "admin")

    /**
     * Wraps the entries in a paged success body; with no entries, docs is an empty array.
     */
    private fun page(totalPages: Int, vararg entries: JSONObject) =
        ok(JSONObject().put("docs", list(*entries)).put("totalPages", totalPages))

    /**
     * The list follows the order in which the server recorded the requests, oldest first.
     */
    private fun requestedPages() = support.requests.filter { it.path!!.contains("api/get-passbook-history") }
        .map { it.requestUrl!!.queryParameter("page") }

    @Test
    fun passbookTabLoadsPagesAndReloadsOnRefreshAndBroadcast() {
        support.answers["api/get-passbook-history"] = page(2, entry("Bid placed: Kalyan 12", "DEBIT", "bid", 10.0))
        // A plain FragmentActivity hosts the fragment alone. commitNow attaches it synchronously,
        // so its binding is ready on the next line.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FragmentPassbook()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val rows = fragment.binding.rvPassbook
        support.waitFor { rows.adapter?.itemCount == 1 }
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 600, 1200)
        val shown = texts(rows.getChildAt(0))
        // Worked example: a DEBIT of 10.0 is shown as "- 10", and the description appears as two
        // texts split after its colon.
        assertTrue(shown.toString(), shown.containsAll(listOf("Bid placed:", "Kalyan 12", "- 10", "2500")))

        // page 2 of the bar is loaded and replaces the row
        support.answers["api/get-passbook-history"] = page(2, entry("Win: Kalyan", "CREDIT", "win", 95.0), entry("Fund: UPI", "CREDIT", "fund", 100.0))
        val pages = fragment.binding.incPagination.rvPagination
        val bar = pages.adapter as PaginationAdapter
        // Index 1 in the bar asks for page 2, which returns the two-entry answer set just above.
        bar.listener!!.onItemClick(1, bar.adapterList[1])
        support.waitFor { rows.adapter?.itemCount == 2 }

        // pull-to-refresh and the PASSBOOK broadcast reload the page shown
        fragment.binding.swipeRefresh.isRefreshing = true
        // refreshing is turned on first so the wait can confirm the screen turns it off once the
        // reload finishes.
        refreshListenerOf(fragment.binding.swipeRefresh).onRefresh()
        support.waitFor { requestedPages().size == 3 && !fragment.binding.swipeRefresh.isRefreshing }
        // The action name comes from BroadcastActions.actionName, and a local broadcast of it
        // triggers a fourth load.
        LocalBroadcastManager.getInstance(host).sendBroadcast(Intent(BroadcastActions.actionName(BroadcastActions.PASSBOOK)))
        support.waitFor { requestedPages().size == 4 }
        // Worked numbers: the first load asks for page 1 and the bar asks for page 2. The refresh
        // and the broadcast both reload page 2, the page being shown, not page 1.
        assertEquals(listOf("1", "2", "2", "2"), requestedPages())
    }

    @Test
    fun passbookScreenShowsTheEmptyState() {
        // An empty first page should make the screen show its empty-state message.
        support.answers["api/get-passbook-history"] = page(1)
        val screen = Robolectric.buildActivity(PassbookActivity::class.java).setup().get()
        // The adapter being set marks that the first load has finished.
        support.waitFor { screen.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter != null }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_empty_message)!!.visibility)
        // single also fails if more than one request was made.
        assertEquals("1", requestedPages().single())
    }

    /**
     * Reads SwipeRefreshLayout's private mListener through reflection, so this relies on that
     * field name staying the same.
     */
    private fun refreshListenerOf(layout: SwipeRefreshLayout): SwipeRefreshLayout.OnRefreshListener {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        field.isAccessible = true
        return field.get(layout) as SwipeRefreshLayout.OnRefreshListener
    }
}
