/*
 * Shows a market's pana or jodi result chart as a grid of weekly rows. onCreate reads the intent
 * extras, sets the toolbar title, builds the day-name header row and requests the chart from a
 * pana or jodi endpoint chosen by whereMainGame. The response callback parses the JSON through
 * ChartResponseType, keeps only weeks that have days and calls populateChart. populateChart
 * flattens weekList into chartItems with optional week-range headers and placeholder days, then
 * sizes the grid and attaches the adapter. The progress bar stays up from onCreate until the
 * callback calls setLoadingVisible(false).
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart.pana

import android.os.Bundle
import android.text.TextUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.chat.title.ChartDayNameModel
import com.evveza.model.home.sideMenu.chart.ChartDataModel
import com.evveza.model.home.sideMenu.chart.ChartListModel
import com.evveza.model.home.sideMenu.chart.ChartWeekModel
import com.evveza.ui.adapter.home.sideMenu.chart.ChartViewAdapter
import com.evveza.ui.adapter.home.sideMenu.chart.title.ChartDayNameAdapter
import com.evveza.ui.base.BaseActivity
import constants.ApiConstants
import da.DateUtils
import cc.EmptyStateController
import kotlinx.coroutines.launch
import rg.Logger
import la.MarketType
import network.ApiClient
import x9.RecyclerHelper
import ma.ScreenType
import nb.TextHelper
import databinding.PanaChartBinding as ClickListenerSingleDigit
import java.util.Locale

class PanaChartActivity : BaseActivity() {
    private lateinit var binding: ClickListenerSingleDigit
    val tag = "tagPanaChart"
    /**
     * Used in the toolbar title, as the endpoint's last path segment and as the input to
     * MarketType.parse; when the extra is missing it stays empty, and the title falls back to the
     * generic charts string.
     */
    var gameName: String = ""
    var chartType: String = "pana"   // jodi / pana
    /**
     * Drives behaviour throughout: the value 1 enables the market-specific header row, the
     * selected-number highlight and the cutoff-based column count, while ApiConstants.isJodi and
     * isSpecial pick the endpoint and the cell view type.
     */
    var whereMainGame: Int = 1
    var dayNames = ArrayList<ChartDayNameModel>()
    /**
     * Holds the weeks from the last response that have at least one day; it is cleared and
     * refilled on each callback.
     */
    var weekList = ArrayList<ChartWeekModel>()
    /**
     * Flat list shown by the chart grid: for each week, an optional header item with view type 1
     * followed by one item per market day. populateChart replaces it, and the footer buttons
     * scroll within it.
     */
    var chartItems = ArrayList<ChartListModel>()
    private val apiClient = ApiClient()
    private lateinit var chartAdapter: ChartViewAdapter
    /**
     * Number strings compared against each day's joined families when whereMainGame is 1; onCreate
     * resets it to an empty list before the chart is built.
     */
    private var selectedNumbers = ArrayList<String>()
    /**
     * Derived from gameName in onCreate; its weekDays and cutoff drive the day headers, the
     * per-week day list and the column count.
     */
    private var selectedMarket: MarketType = MarketType.ALL_MARKET
    private val emptyController = EmptyStateController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ClickListenerSingleDigit.inflate(layoutInflater)
        setContentView(binding.root)

        // Get data from intent
        if (intent.hasExtra("game_name")) {
            // toString turns a null extra into the text "null" rather than keeping the empty
            // default.
            gameName = intent.getStringExtra("game_name").toString()
        }

        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }

        if (intent.hasExtra("key_which_chart_jodi_pana")) {
            chartType = intent.getStringExtra("key_which_chart_jodi_pana").toString()
        }

        Logger.d(tag, gameName)
        Logger.d(tag, "whereGameId $whereMainGame")
        Logger.d(tag, "whichChartJodiPana $chartType")
        // The system back action and the toolbar back button both just finish the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        binding.toolbar.backButton.setOnClickListener {
            finish()
        }
        if (gameName.isNotEmpty()) {
            // The title falls back to the raw chartType. The formatted text is capitalised only
            // when it is non-empty, because substring(0, 1) would throw on an empty string; a
            // formatted "pana" gives "<gameName> Pana Chart".
            var title = chartType
            val formatted = TextHelper.format(chartType, "")
            if (!TextUtils.isEmpty(formatted)) {
                title = formatted.substring(0, 1).uppercase(Locale.getDefault()) + formatted.substring(1)
            }
            binding.toolbar.titleText.text = "$gameName $title Chart"
        } else {
            binding.toolbar.titleText.text = getString(R.string.sm_charts)
        }

        // Content stays hidden behind the progress bar until the API callback runs.
        setLoadingVisible(true)
        selectedNumbers = ArrayList()

        lifecycleScope.launch {
            selectedNumbers = ArrayList()
        }

        dayNames = ArrayList()
        selectedMarket = MarketType.parse(gameName)
        Logger.d(tag, "Selected Market Info:-  $selectedMarket")

        // Populate day names based on game type
        if (whereMainGame == 1) {
            if (chartType.contains("pana")) {
                dayNames.add(ChartDayNameModel("DATE"))
            }

            dayNames.add(ChartDayNameModel("MON"))
            dayNames.add(ChartDayNameModel("TUE"))
            dayNames.add(ChartDayNameModel("WED"))
            dayNames.add(ChartDayNameModel("THU"))
            dayNames.add(ChartDayNameModel("FRI"))
            if (selectedMarket.weekDays == 6) {
                dayNames.add(
                    ChartDayNameModel(
                        "SAT"
                    )
                )
            } else if (selectedMarket.weekDays == 7) {
                dayNames.add(
                    ChartDayNameModel(
                        "SAT"
                    )
                )
                dayNames.add(
                    ChartDayNameModel(
                        "SUN"
                    )
                )
            }

        } else {
            // Every other game type shows the full DATE plus seven-day header regardless of the
            // market.
            dayNames.add(ChartDayNameModel("DATE"))
            dayNames.add(ChartDayNameModel("MON"))
            dayNames.add(ChartDayNameModel("TUE"))
            dayNames.add(ChartDayNameModel("WED"))
            dayNames.add(ChartDayNameModel("THU"))
            dayNames.add(ChartDayNameModel("FRI"))
            dayNames.add(ChartDayNameModel("SAT"))
            dayNames.add(ChartDayNameModel("SUN"))
        }


        if (dayNames.isNotEmpty()) {
            // The header count is passed to setupGrid, so the header grid is sized to the number
            // of day names.
            val count = dayNames.size
            RecyclerHelper.setupGrid(this, binding.dayNameRecycler, count)

            // Adapter
            val adapter = ChartDayNameAdapter(this, whereMainGame, dayNames) {
            }
            binding.dayNameRecycler.adapter = adapter
        }

        // Determine API endpoint based on game type
        var endpoint = "api/get-pana-chart/" + gameName
        if (ApiConstants.isJodi(whereMainGame)) {
            endpoint = "api/get-jodi-chart/" + gameName
        }

        weekList = ArrayList()
        apiClient.fetch(
            this,
            endpoint,
            null,
            null
        ) { response ->
            setLoadingVisible(false)

            // ChartResponseType keeps the nested generic type, so Gson builds the wrapper, the
            // data model and the ChartWeekModel list instead of untyped maps.
            val type = ChartResponseType().type
            val result: ResponseObjectWrapper<ChartDataModel<ChartWeekModel>>? =
                Gson().fromJson(response, type)

            // A null result, missing data or an empty list leaves weekList empty, which
            // populateChart turns into the empty state; weeks whose days list is empty are
            // skipped.
            weekList.clear()
            val weeks = result?.data?.dataList
            if (!weeks.isNullOrEmpty()) {
                for (chartWeekModel in weeks) {
                    if (chartWeekModel.days.size == 0) {
                        continue
                    }
                    weekList.add(chartWeekModel)
                }
            }

            // Inside this lambda, this is still the activity, so populateChart works on this
            // instance's own fields.
            populateChart(this)
        }

        // firstButton jumps to the last chart item and secondButton back to the first; both use
        // whatever chartItems holds at the moment of the tap.
        binding.footer.firstButton.setOnClickListener {
            binding.chartRecycler.scrollToPosition(chartItems.size - 1)
        }

        binding.footer.secondButton.setOnClickListener {
            binding.chartRecycler.scrollToPosition(0)
        }
    }

    /**
     * Rebuilds chartItems from the passed activity's weekList and attaches a new adapter, reading
     * and writing that activity's fields rather than taking the data as arguments. It must run
     * after weekList and selectedMarket are set, and because it updates views it needs the main
     * thread.
     */
    fun populateChart(data: PanaChartActivity) {
        val hostActivity = data
        val selectedChartType = hostActivity.chartType
        var isPanaChart = selectedChartType.contains("pana")
        val viewTypeForWeek: Int
        // isSpecial is checked before isJodi, so a value matching both gets view type 3. Both
        // force week headers on even when chartType lacks "pana"; plain games use type 2 and get
        // headers only for a pana chartType.
        if (ApiConstants.isSpecial(hostActivity.whereMainGame)) {
            isPanaChart = true
            viewTypeForWeek = 3
        } else if (ApiConstants.isJodi(hostActivity.whereMainGame)) {
            viewTypeForWeek = 4
            isPanaChart = true
        } else {
            viewTypeForWeek = 2
        }
        val currentDateItemVis = hostActivity.whereMainGame == 1
        val selectedMarket = hostActivity.selectedMarket
        val marketDayOfWeeks = selectedMarket.weekDays
        val cutoffDateValue = selectedMarket.cutoff
        var chartCountOnScreen = 8
        hostActivity.chartItems = ArrayList()
        // Ordered market day names used as lookup keys; each week is rebuilt to exactly these
        // days, in this order.
        val dayNamesAll = DateUtils.dayNames(marketDayOfWeeks)
        val dayNamesAllJson = Gson().toJson(dayNamesAll)
        Logger.d("DayNameAll", dayNamesAllJson)

        // Highlight days whose result is one of the selected numbers
        if (hostActivity.whereMainGame == 1) {
            val selectedNumberSet = hostActivity.selectedNumbers.toSet()
            for (week in hostActivity.weekList) {
                for (day in week.days) {
                    val currentNo = day.oWinningFamily + day.cWinningFamily
                    if (selectedNumberSet.contains(currentNo)) {
                        day.isRedBracket = true
                    }
                }
            }
        } else if (ApiConstants.isJodi(hostActivity.whereMainGame)) {
            for (week in hostActivity.weekList) {
                for (day in week.days) {
                    val jodiWinningCase = day.jodi.orEmpty()
                    if (jodiWinningCase.contains("777")) {
                        day.isRedBracket = true
                    }
                }
            }
        }

        for (index in hostActivity.weekList.indices) {
            val currentWeekRange = hostActivity.weekList[index].weekRange
            val currentDays = hostActivity.weekList[index].days
            // associateBy keeps the last day when two share a gameDay, and days whose gameDay is
            // not in dayNamesAll never reach the chart.
            val currentDaysMap = currentDays.associateBy { keySelector -> keySelector.gameDay }
            val currentWeekDayToDate = ArrayList<ChartListModel>()

            // One entry per market day; days without a result are filled with "***"
            for (dayName in dayNamesAll) {
                if (currentDaysMap.containsKey(dayName)) {
                    val day = currentDaysMap[dayName]
                    if (day != null) {
                        // viewType is set on the response object itself, so the weekList entries
                        // also carry the cell type.
                        day.viewType = viewTypeForWeek
                        currentWeekDayToDate.add(day)
                    }
                    continue
                }
                // The placeholder shares the week's view type, so every week contributes exactly
                // dayNamesAll.size day items whether or not results exist.
                val emptyDay = ChartListModel("", "", "***", "*", "***", "*", "***", viewTypeForWeek)
                emptyDay.gameDay = dayName
                currentWeekDayToDate.add(emptyDay)
            }

            // Add week range header first (if needed)
            if (isPanaChart) {
                hostActivity.chartItems.add(
                    ChartListModel(
                        gameDay = currentWeekRange,
                        viewType = 1 // Use viewType to indicate header
                    )
                )
            }

            hostActivity.chartItems.addAll(currentWeekDayToDate)
            Logger.d("RemainingChart", "Processed week: $currentWeekRange | Total Days: ${currentWeekDayToDate.size}")
        }

        val weekListJson = Gson().toJson(hostActivity.weekList)
        Logger.d("RemainingChart", weekListJson)


        val valueAllChart = Gson().toJson(hostActivity.chartItems)
        Logger.d("valueAllChart", valueAllChart)

        // Columns on screen: 8 by default, reduced by the market's cutoff
        if (currentDateItemVis) {
            val isJodiChart = selectedChartType.contains("jodi")
            chartCountOnScreen = if (isJodiChart) {
                7 - cutoffDateValue
            } else {
                8 - cutoffDateValue
            }
        }

        Logger.d("chartCount", chartCountOnScreen.toString())
        RecyclerHelper.setupGrid(hostActivity.getHostActivity(), hostActivity.binding.chartRecycler, chartCountOnScreen)

        // A new adapter is created on every call over the same chartItems list, and its click
        // callback is empty.
        hostActivity.chartAdapter = ChartViewAdapter(
            hostActivity.getHostActivity(),
            hostActivity.whereMainGame,
            hostActivity.chartType,
            hostActivity.chartItems
        ) {
        }
        hostActivity.binding.chartRecycler.adapter = hostActivity.chartAdapter

        if (hostActivity.chartItems.isNotEmpty()) {

            val recyclerView = hostActivity.binding.chartRecycler
            // Run after the RecyclerView has been laid out
            recyclerView.post {
                // Opens the chart scrolled to its final item, which is the last day of the last
                // week in response order.
                hostActivity.binding.chartRecycler.scrollToPosition(hostActivity.chartItems.size - 1)
            }
        }

        // Called on every run with the item count, including zero.
        hostActivity.emptyController.show(
            hostActivity,
            hostActivity.binding.incEmptyController,
            ScreenType.CHART_VIEW,
            "",
            hostActivity.chartItems.size
        ) {
        }

        // On an empty chart the progress bar is hidden again before the early return;
        // setLoadingVisible(false) has already hidden it in the callback.
        if (hostActivity.chartItems.isEmpty()) {
            hostActivity.binding.progressBar.isVisible = false
            return
        }
    }

    /**
     * Switches between the progress bar and the content view so that only one is visible at a
     * time.
     */
    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.isVisible = true
            binding.contentView.isVisible = false
        } else {
            binding.progressBar.isVisible = false
            binding.contentView.isVisible = true
        }
    }

    companion object {
        const val NO_FLAG = 0
    }
}
