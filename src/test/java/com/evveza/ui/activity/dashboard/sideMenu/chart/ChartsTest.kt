/*
 * Checks that the charts screen shows three tabs and lists the provider served for get-providers.
 * It also checks that the provider's Jodi button starts the pana chart activity with the game
 * name, chart type and main-market flag that activity reads. HistoryTestSupport's answers map is
 * keyed by request path.
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.list
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.ok
import com.evveza.ui.activity.dashboard.myBids.HistoryTestSupport.Companion.texts
import com.google.android.material.tabs.TabLayout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charts screen: a tab per market type listing its providers, whose Jodi / Pana buttons open the chart. */
@RunWith(RobolectricTestRunner::class)
class ChartsTest {
    private val support = HistoryTestSupport()

    @Before
    fun setUp() = support.start()

    @After
    fun tearDown() = support.stop()

    @Test
    fun providersAreListedAndJodiOpensTheirChart() {
        support.answers["api/get-providers"] = ok(list(JSONObject().put("_id", "p1").put("name", "Kalyan")))
        val screen = Robolectric.buildActivity(ChartsActivity::class.java).setup().get()
        assertEquals(3, screen.findViewById<TabLayout>(R.id.tab_layout)!!.tabCount)
        // Waits on the adapter's item count because providers arrive asynchronously and the list
        // has no laid-out children yet.
        support.waitFor { screen.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        val rows = screen.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Measuring and laying out at 600 by 1200 makes the RecyclerView create its row views,
        // which texts and getChildAt read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 600, 1200)
        assertTrue(texts(rows).toString(), texts(rows).contains("Kalyan"))
        rows.getChildAt(0).findViewById<View>(R.id.layout_jodi)!!.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        // The class is compared by name, and the extras match those the pana chart test passes
        // when it builds that activity directly.
        assertEquals("com.evveza.ui.activity.dashboard.sideMenu.chart.pana.PanaChartActivity", opened.component!!.className)
        assertEquals("Kalyan", opened.getStringExtra("game_name"))
        assertEquals("jodi", opened.getStringExtra("key_which_chart_jodi_pana"))
        assertEquals(1, opened.getIntExtra("KEY_WHERE_MAIN_GAME", 0))
    }
}
