/*
 * Loads and shows a starline or jackpot chart in a grid. onCreate reads the provider name, game id
 * and chart type from the intent, sets the header title, shows the loading state and resolves the
 * market. It then calls fetchJson, which requests home data with response callback 1. fetchChart
 * turns gameList names into column headers and requests the pana or jodi chart with callback 0.
 * The static updateChart reads chartData, tags and flattens its entries into chartListItems, and
 * builds the grid and the empty state. fetchChart needs gameList filled first and updateChart
 * needs chartData filled first; both are public lists.
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart.pana

import android.os.Bundle
import a4.PostedAction
import cc.EmptyStateController
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.home.bottomMenu.chat.title.ChartDayNameModel
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.chart.ChartListModel
import com.evveza.model.home.sideMenu.chart.daily.ChartSJModel
import com.evveza.ui.adapter.home.sideMenu.chart.ChartViewSJAdapter
import com.evveza.ui.adapter.home.sideMenu.chart.title.ChartSJDayNameAdapter
import com.evveza.ui.base.BaseActivity
import da.DateUtils
import constants.ApiConstants
import id.BackPressedCallback
import id.ItemCallback
import ki.StringUtils
import la.MarketType
import ma.ScreenType
import ni.CoroutineScopes
import od.ApiResponseCallback
import databinding.DailySJChartBinding
import network.ApiClient
import rg.Logger
import x9.RecyclerHelper

//main pana jodi chart loading activity for starline and jackpot
class DailySJChartActivity : BaseActivity() {
    private lateinit var binding: DailySJChartBinding
    private val tag = "tagPanaChart"

    private var providerName = ""
    /**
     * Kept as "pana" unless the intent supplies key_which_chart_jodi_pana.
     */
    private var chartType = "pana"
    /**
     * Drives starline or jackpot choices throughout. It stays 1 when KEY_WHERE_MAIN_GAME is
     * absent.
     */
    private var whereGameId = 1
    /**
     * One entry per game column. Its size becomes the grid span in updateChart.
     */
    private var dayNames = ArrayList<ChartDayNameModel>()
    /**
     * Public list of chart rows, each holding a result date and its entries. It is cleared in
     * fetchChart before the chart request.
     */
    var chartData = ArrayList<ChartSJModel>()
    /**
     * Flat list that feeds the grid adapter, rebuilt on every updateChart call.
     */
    private var chartListItems = ArrayList<ChartListModel>()


    private var chartAdapter: ChartViewSJAdapter? = null
    private val requestManager = ApiClient()
    private var selectedMarket: MarketType = MarketType.ALL_MARKET
    var gameList = ArrayList<HomeGameListModel>()
    private val emptyController = EmptyStateController()

    companion object {
        // Rebuilds the whole grid from the activity's current state and takes the activity as a
        // parameter instead of running as a member.
        @JvmStatic
        fun updateChart(activity: DailySJChartActivity) {
            StringUtils.matches(activity.chartType, "pana")

            // Row layout depends on the game type
            val viewType = if (ApiConstants.isStarline(activity.whereGameId)) {
                3
            } else if (ApiConstants.isJackpot(activity.whereGameId)) {
                4
            } else {
                2
            }
            val marketId = activity.selectedMarket.id
            // Reset first, so repeated calls do not append to the previous items.
            activity.chartListItems = ArrayList()
            // The day-name list is only serialized for logging.
            val dayNameList = DateUtils.getDayNames(marketId)
            val dayNameJson = Gson().toJson(dayNameList)
            Logger.debug("DayNameAll", dayNameJson)

            // Jackpot charts mark 777 jodis with a red bracket
            if (ApiConstants.isJackpot(activity.whereGameId)) {
                // Flags are set on the models in place before flattening, so the flattened items
                // carry them.
                for (chart in activity.chartData) {
                    for (model in chart.data) {
                        if (StringUtils.matches(model.jodi, "777")) {
                            model.isRedBracket = true
                        }
                    }
                }
            }

            // Flattens the rows in order: two rows with three entries each give six items, row by
            // row.
            for (i in activity.chartData.indices) {
                activity.chartData[i].resultDate
                val data = activity.chartData[i].data
                val items = ArrayList<ChartListModel>()
                for (j in data.indices) {
                    val model = data[j]
                    model.viewType = viewType
                    items.add(model)
                }
                items.size
                activity.chartListItems.addAll(items)
            }

            // With four game columns and eight items, the grid shows two rows. The span falls back
            // to 1 when there are no columns.
            val spanCount = if (activity.dayNames.isNotEmpty()) activity.dayNames.size else 1
            Logger.debug("chartCount", spanCount.toString())
            RecyclerHelper.setup(activity.currentActivity(), activity.binding.chartRecycler, spanCount)

            val adapter = ChartViewSJAdapter(
                activity.currentActivity(),
                activity.whereGameId,
                activity.chartType,
                activity.chartListItems
            ) { text -> }
            activity.chartAdapter = adapter
            activity.binding.chartRecycler.adapter = adapter
            // The posted action is queued only when there is something to show.
            if (activity.chartListItems.isNotEmpty()) {
                activity.binding.chartRecycler.post(PostedAction(activity, 21))
            }

            // The item count is passed, so the empty state can tell whether there is any data.
            activity.emptyController.show(
                activity,
                activity.binding.incEmptyController,
                ScreenType.CHART_VIEW,
                "",
                activity.chartListItems.size,
                ItemCallback(29)
            )
            // Only the empty case hides the progress view here.
            if (activity.chartListItems.isEmpty()) {
                CoroutineScopes.setVisible(activity.binding.progressView, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DailySJChartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (intent.hasExtra("game_name")) {
            providerName = intent.getStringExtra("game_name").toString()
        }
        // The current value is also passed as the default, so a mistyped extra keeps 1.
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            whereGameId = intent.getIntExtra(
                "KEY_WHERE_MAIN_GAME",
                whereGameId
            )
        }
        if (intent.hasExtra("key_which_chart_jodi_pana")) {
            chartType = intent.getStringExtra("key_which_chart_jodi_pana").toString()
        }

        Logger.debug(tag, providerName)
        Logger.debug(tag, "whereGameId $whereGameId")
        Logger.debug(tag, "whichChartJodiPana $chartType")

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 21))
        binding.header.backButton.setOnClickListener { finish() }

        // Jackpot games replace the title. Every other id, starline or not, keeps the starline
        // title.
        var headName = getString(R.string.all_starline_chart)

        if (ApiConstants.isJackpot(whereGameId)) {
            headName = getString(R.string.all_jackpot_chart)
        }

        binding.header.titleText.text = headName

        // Hides the content and shows the progress view until a response arrives.
        showLoading(true)

        dayNames = ArrayList()

        // The resolved market's id is later passed to DateUtils.getDayNames in updateChart.
        selectedMarket = MarketType.resolve(providerName)
        Logger.debug(tag, "Selected Market Info:-  $selectedMarket")

        // Both lists start empty before the first request is sent.
        gameList = ArrayList()
        fetchJson()

        binding.bottomBar.actionButton.setOnClickListener { finish() }
        binding.bottomBar.root.setOnClickListener { finish() }
    }

    /**
     * Progress and content are always shown one at a time.
     */
    fun showLoading(visible: Boolean) {
        if (visible) {
            CoroutineScopes.setVisible(binding.progressView, true)
            CoroutineScopes.setVisible(binding.contentView, false)
        } else {
            CoroutineScopes.setVisible(binding.progressView, false)
            CoroutineScopes.setVisible(binding.contentView, true)
        }
    }

    private fun fetchJson() {
        // Any id that is not starline goes to the jackpot endpoint.
        val url = if (ApiConstants.isStarline(whereGameId)) {
            "api/get-home-data/starline"
        } else {
            "api/get-home-data/jackpot"
        }

        // The URL doubles as the request tag.
        requestManager.request(
            context = this,
            url = url,
            requestTag = url,
            callback = ApiResponseCallback(this, 1)
        )
    }

    fun fetchChart() {
        // Spaces in names become line breaks, so "Night Game" shows as "Night" over "Game".
        // Entries are appended to dayNames, not replacing it.
        for (i in gameList.indices) {
            dayNames.add(ChartDayNameModel(StringUtils.replace(gameList[i].name.orEmpty(), " ", "\n")))
        }

        // The header grid uses the same column count as the chart grid in updateChart.
        if (dayNames.isNotEmpty()) {
            RecyclerHelper.setup(this, binding.dayNamesRecycler, dayNames.size)
            val dayAdapter = ChartSJDayNameAdapter(
                this,
                whereGameId,
                dayNames
            ) { text -> }
            binding.dayNamesRecycler.adapter = dayAdapter
        }

        // The provider name is appended as a path segment. Jackpot games use the jodi chart
        // endpoint instead of the pana one.
        var rawUrl = "api/get-pana-chart/" + providerName

        if (ApiConstants.isJackpot(whereGameId)) {
            rawUrl = "api/get-jodi-chart/" + providerName
        }

        // Cleared so the response fills a fresh list.
        chartData = ArrayList()

        // Unlike fetchJson, this request passes no tag.
        requestManager.request(
            context = this,
            url = rawUrl,
            callback = ApiResponseCallback(this, 0)
        )
    }

}
