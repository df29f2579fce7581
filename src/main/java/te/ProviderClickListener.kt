/*
 * Builds the chart intent from a class-name string, so neither chart screen is referenced
 * directly. The target depends only on the adapter's chartType, and the extras carry all the chart
 * screen receives.
 */
package te

import android.content.Intent
import android.view.View
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.adapter.home.sideMenu.chart.ChartProviderNameListAdapter

/**
 * Jodi ([kind] 0) or Pana ([kind] 1) button of a chart provider row: opens that chart of
 * [model] — the main market's in PanaChartActivity, starline's and jackpot's in
 * DailySJChartActivity — with the provider name, the market type and "jodi" / "pana". A chart
 * screen not in the app (not in the manifest) is not opened.
 */
class ProviderClickListener(
    private val adapter: ChartProviderNameListAdapter,
    private val model: HomeGameListModel,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click without a view, and so without a context, does nothing.
        val context = v?.context ?: return
        // chartType 1 picks PANA_CHART and every other value picks DAILY_CHART. The same value
        // goes out as KEY_WHERE_MAIN_GAME.
        val screen = if (adapter.chartType == 1) PANA_CHART else DAILY_CHART
        val intent = Intent().setClassName(context, screen)
            .putExtra("game_name", model.name ?: "")
            .putExtra("KEY_WHERE_MAIN_GAME", adapter.chartType)
            .putExtra("key_which_chart_jodi_pana", if (kind == 0) "jodi" else "pana")
        // resolveActivity gives null when nothing matches, so startActivity is skipped and no
        // ActivityNotFoundException arises.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    private companion object {
        const val PANA_CHART = "com.evveza.ui.activity.dashboard.sideMenu.chart.pana.PanaChartActivity"
        const val DAILY_CHART = "com.evveza.ui.activity.dashboard.sideMenu.chart.pana.DailySJChartActivity"
    }
}
