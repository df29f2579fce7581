/*
 * Robolectric tests drive the bid-history and result-history screens against canned server answers
 * kept in a HistoryTestSupport, then check what each screen shows and what it sent. Each test
 * stores a JSON answer under an endpoint path in support.answers and builds the activity. It then
 * waits with support.waitFor until the adapter reflects that answer, and reads the request body or
 * URL that the screen produced. setUp and tearDown wrap every test in support.start and
 * support.stop.
 */
package com.evveza.ui.activity.dashboard.myBids

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.adapter.pagination.PaginationAdapter
import com.evveza.model.home.bottomMenu.MyBidsMenuModel
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.texts
import com.evveza.ui.activity.dashboard.myBids.resultHistory.GameResultHistoryActivity
import com.google.gson.Gson
import org.json.JSONObject
import utils.KEY_ACCESS_TOKEN
import utils.putValue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Issue "My bids, results and passbook": bid history by pages and filters, result history by date. */
@RunWith(RobolectricTestRunner::class)
class MyBidsAndResultsTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own support
     * object.
     */
    private val support = HistoryTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    /**
     * Builds the launch intent every screen here reads: the menu model goes in as JSON under
     * KEY_MY_BIDS_MENU, with menuId used for both of its first two fields.
     */
    private fun menuIntent(type: Class<*>, menuId: Int) = Intent(support.app, type)
        .putExtra("KEY_MY_BIDS_MENU", Gson().toJson(MyBidsMenuModel(menuId, menuId, "History", 0)))

    /**
     * Only id, digit and status vary; winAmount 95 and provider Kalyan are the values
     * bidRowShowsMarketSessionStatusAndId looks for.
     */
    private fun bid(id: String, digit: String, status: String) = JSONObject().put("_id", id).put("bidDigit", digit)
        .put("amount", 10).put("gameName", "Single Digit").put("providerName", "Kalyan").put("gameSession", "open")
        .put("bidStatus", status).put("winAmount", 95).put("createdAt", "2026-12-14T08:30:00.000Z")

    /**
     * totalPages sets how many entries the page bar gets, so page(3, ...) yields three page
     * buttons in the first test.
     */
    private fun page(totalPages: Int, vararg bids: JSONObject) = ok(JSONObject().put("docs", list(*bids)).put("totalPages", totalPages))

    /**
     * setup() moves the activity through create, start and resume before the test looks at its
     * views.
     */
    private fun bidHistory() = Robolectric.buildActivity(MyBidsHistoryActivity::class.java, menuIntent(MyBidsHistoryActivity::class.java, 1)).setup().get()

    @Test
    fun bidHistoryShowsAPageAtATimeAndAppliesTheFilter() {
        // Stored before the screen is built so that the first request it makes finds this answer.
        support.answers["api/get-bid-history"] = page(3, bid("b1", "7", "win"), bid("b2", "3", "loss"))
        val screen = bidHistory()
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Rows appear only after the answer is handled, so the test waits for both bids before
        // checking the request.
        support.waitFor { rows.adapter?.itemCount == 2 }
        var body = support.lastBody("api/get-bid-history")
        assertEquals("game", body.getString("providerType"))
        assertEquals(1, body.getInt("page"))
        assertEquals(10, body.getInt("limit"))
        // An empty bidStatus array means no status filter on the first request.
        assertEquals(0, body.getJSONArray("bidStatus").length())

        // the page bar has 3 pages; page 2 is asked for and replaces the rows
        val pages = screen.findViewById<RecyclerView>(R.id.rv_pagination)!!
        support.waitFor { pages.adapter?.itemCount == 3 }
        support.answers["api/get-bid-history"] = page(3, bid("b3", "5", "placed"))
        val bar = pages.adapter as PaginationAdapter
        // Position 1 is the bar's second entry, page 2; its answer holds one bid, so itemCount
        // falling to 1 shows the rows were replaced, not appended.
        bar.listener!!.onItemClick(1, bar.adapterList[1])
        support.waitFor { rows.adapter?.itemCount == 1 }
        assertEquals(2, support.lastBody("api/get-bid-history").getInt("page"))

        // the filter sheet's choice (status Win, session Open) is sent from page 1
        val choice = Bundle()
        choice.putString("FILTER_BY_WINNING_STATUS_DATA", "[{\"gameType\":\"Win\",\"isSelected\":true}]")
        choice.putString("FILTER_BY_GAME_TYPE_DATA", "[{\"gameType\":\"Open\",\"isSelected\":true}]")
        // Counting first lets the wait tell the new request apart from earlier ones, whose bodies
        // lastBody would otherwise still return.
        val before = support.count("api/get-bid-history")
        screen.onSelectSingleItem(choice)
        support.waitFor { support.count("api/get-bid-history") > before }
        body = support.lastBody("api/get-bid-history")
        // The chosen labels "Win" and "Open" reach the server in lower case, and page goes back to
        // 1 although page 2 was showing.
        assertEquals("win", body.getJSONArray("bidStatus").getString(0))
        assertEquals("open", body.getJSONArray("gameSession").getString(0))
        assertEquals(1, body.getInt("page"))

        // clearing (an empty Bundle) sends empty filters again
        screen.onSelectSingleItem(Bundle())
        // Waits on the array itself, because only a new body with bidStatus emptied proves the
        // filters were cleared.
        support.waitFor { support.lastBody("api/get-bid-history").getJSONArray("bidStatus").length() == 0 }
    }

    @Test
    fun bidRowShowsMarketSessionStatusAndId() {
        support.answers["api/get-bid-history"] = page(1, bid("b1", "7", "win"))
        val screen = bidHistory()
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        support.waitFor { rows.adapter?.itemCount == 1 }
        // Fixed 600 by 1200 bounds make RecyclerView lay out its child rows; without this,
        // getChildAt(0) has nothing to return.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 600, 1200)
        // Each assertion prints every collected string when it fails.
        val shown = texts(rows.getChildAt(0))
        assertTrue(shown.toString(), shown.contains("Kalyan (Open)"))
        // The status text starts with "Win " and carries the win amount 95 set in bid().
        assertTrue(shown.toString(), shown.any { it.startsWith("Win ") && it.contains("95") })
        assertTrue(shown.toString(), shown.contains("b1"))
        // a single page needs no page bar
        assertEquals(View.GONE, (screen.findViewById<View>(R.id.rv_pagination)!!.parent as View).visibility)
    }

    @Test
    fun resultHistoryIsAskedForTheChosenDate() {
        val result = JSONObject().put("providerName", "Kalyan").put("result", "123-68-459")
        support.answers["api/get-result-history"] = ok(JSONObject().put("docs", list(result)).put("totalPages", 1))
        val screen = Robolectric.buildActivity(GameResultHistoryActivity::class.java, menuIntent(GameResultHistoryActivity::class.java, 1)).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        support.waitFor { rows.adapter?.itemCount == 1 }
        // The expected date is today in dd/MM/yyyy, the format the screen both sends and shows.
        val today = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(Date())
        // This request carries its filters as URL query parameters, not a JSON body.
        val first = support.requests.last().requestUrl!!
        assertEquals("game", first.queryParameter("providerType"))
        assertEquals(today, first.queryParameter("resultDate"))
        assertEquals(today, screen.findViewById<TextView>(R.id.date_text)!!.text.toString())

        screen.findViewById<View>(R.id.date_button)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so (2026, 0, 5) is 5 January, sent as
        // "05/01/2026".
        picker.updateDate(2026, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        support.waitFor { support.requests.last().requestUrl!!.queryParameter("resultDate") == "05/01/2026" }
        assertEquals("05/01/2026", screen.findViewById<TextView>(R.id.date_text)!!.text.toString())

        // Another user signs in: the answer cached for the first one is not served to them.
        putValue(support.app, KEY_ACCESS_TOKEN, "token-2")
        Robolectric.buildActivity(GameResultHistoryActivity::class.java, menuIntent(GameResultHistoryActivity::class.java, 1)).setup()
        // Waiting on the Bearer header proves the new screen made a fresh request with the second
        // token.
        support.waitFor { support.requests.last().getHeader("Authorization") == "Bearer token-2" }
        // The new screen starts again from today rather than the 05/01/2026 chosen on the first
        // one.
        assertEquals(today, support.requests.last().requestUrl!!.queryParameter("resultDate"))
    }
}
