/*
 * Handles the two answers that fill the daily chart screen, which come in order: the slot-list
 * answer (code 1) always leads to the chart request, and the chart answer (code 0) always redraws
 * the chart. Each answer is parsed with Gson into a typed wrapper. An unreadable answer becomes an
 * empty list, and a failed request leaves the activity's field as it was. In either case the chain
 * goes on, so the screen still gets its chart request and its redraw.
 */
package od

import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.chart.ChartDataModel
import com.evveza.model.home.sideMenu.chart.daily.ChartSJModel
import com.evveza.ui.activity.dashboard.sideMenu.chart.pana.DailySJChartActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import network.ApiResponseListener

/**
 * Answers of the daily (starline/jackpot) chart; [code] 1: the slot list, whose names head the
 * columns, then the chart is asked for; 0: the chart's days, laid out by slot.
 */
class ApiResponseCallback(private val activity: DailySJChartActivity, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        // A screen that is finishing gets no more updates or requests.
        if (activity.isFinishing) return
        when (code) {
            1 -> {
                val result: ResponseObjectWrapper<ArrayList<HomeGameListModel>>? = parse(response,
                    object : TypeToken<ResponseObjectWrapper<ArrayList<HomeGameListModel>>>() {})
                activity.gameList = result?.data ?: ArrayList()
                activity.fetchChart()
            }
            0 -> {
                val result: ResponseObjectWrapper<ChartDataModel<ChartSJModel>>? = parse(response,
                    object : TypeToken<ResponseObjectWrapper<ChartDataModel<ChartSJModel>>>() {})
                activity.chartData = result?.data?.dataList ?: ArrayList()
                DailySJChartActivity.updateChart(activity)
            }
        }
    }

    override fun onFailure(message: String) {
        if (activity.isFinishing) return
        when (code) {
            1 -> activity.fetchChart()
            0 -> DailySJChartActivity.updateChart(activity)
        }
    }

    /**
     * Any parse error gives null, and the callers then use an empty list.
     */
    private fun <T> parse(response: String, token: TypeToken<T>): T? = try {
        Gson().fromJson(response, token.type)
    } catch (e: Exception) {
        null
    }
}
