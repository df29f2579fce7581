/*
 * Shows result history for one provider type and one chosen date as a list. onCreate gets menuId
 * and providerType from the intent extra, sets the title, sets resultDate to today and makes the
 * first fetch. The date button opens a picker that writes a new resultDate and fetches again.
 * fetchMyBidsHistory builds a GET URL from page, providerType and resultDate. Its success handler
 * stores the response and calls refreshList, which rebuilds the adapter and toggles the result
 * header and the empty state.
 */
package com.evveza.ui.activity.dashboard.myBids.resultHistory

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import cc.EmptyStateController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.myBids.resultHistory.GameResultDocs
import com.evveza.model.home.bottomMenu.myBids.resultHistory.GameResultModel
import com.evveza.ui.adapter.home.bottomMenu.myBids.resultHistory.GameResultHistoryAdapter
import com.evveza.ui.base.BaseActivity
import da.DateUtils
import game.GameType
import g0.UrlUtils
import j9.JsonParser
import ma.ScreenType
import databinding.ActivityGameResultHistoryBinding
import network.ApiClient
import network.ApiResponseListener
import x9.RecyclerHelper
import java.util.Calendar
import java.util.Locale

class GameResultHistoryActivity : BaseActivity() {
    /**
     * Runs only after a successful response, and shows resultLayout only when at least one result
     * came back.
     */
    private fun refreshList() {
        val adapter = GameResultHistoryAdapter(this@GameResultHistoryActivity, results, providerType, { })
        binding.recyclerView.adapter = adapter
        if (results.isNotEmpty()) {
            binding.resultLayout.visibility = View.VISIBLE
        } else {
            binding.resultLayout.visibility = View.GONE
        }

        // The retry action refetches with the current date and provider type.
        emptyController.show(
            this@GameResultHistoryActivity,
            binding.incEmptyController,
            ScreenType.GAME_RESULT_HISTORY,
            "",
            results.size,
            { fetchMyBidsHistory() },
        )
    }

    /**
     * results is cleared first and refilled only on success, so until a response arrives the
     * adapter still shows the previous rows.
     */
    fun fetchMyBidsHistory() {
        results = ArrayList<GameResultDocs>()
        // page is a fixed val, so the query always asks for page 1 with 10 rows, filtered by
        // providerType and the current resultDate.
        val url: String = UrlUtils.buildUrl(
            "api/get-result-history",
            "?page=" + page + "&limit=10&providerType=" + providerType + "&resultDate=" + resultDate,
        )
        // A 60-minute cache duration is passed with the request.
        apiClient!!.get(
            this@GameResultHistoryActivity,
            url!!,
            callback = object : ApiResponseListener {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<ResponseObjectWrapper<GameResultModel>>() {}.type
                    val result: ResponseObjectWrapper<GameResultModel> = Gson().fromJson(response, type)
                    resultModel = result.data
                    results = resultModel?.docs ?: ArrayList()
                    refreshList()
                }
            },
            cacheDurationInMinutes = 60,
        )
    }

    lateinit var binding: ActivityGameResultHistoryBinding
    var menuId: Int = 0
    var resultModel: GameResultModel? = null
    var menuKey: String = ""
    var providerType: String = ""
    private val apiClient = ApiClient()
    var results = ArrayList<GameResultDocs>()
    /**
     * Never changes, so every request asks for the first page.
     */
    private val page = 1
    /**
     * Sent as the date filter, set in onCreate and replaced by each date chosen in the picker.
     */
    var resultDate: String = ""
    val emptyController: EmptyStateController = EmptyStateController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGameResultHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (this.intent.hasExtra("KEY_MY_BIDS_MENU")) {
            menuKey = this.intent.getStringExtra("KEY_MY_BIDS_MENU").toString()
        }
        val menu = JsonParser.parseMenu(menuKey)
        providerType = "game"
        if (menu != null) {
            menuId = menu.menuId
        }
        val gameType1 = GameType.fromMenuId(menuId)
        providerType = gameType1?.providerType.toString()

        // The result header stays hidden until refreshList sees a non-empty result.
        binding.resultLayout.visibility = View.GONE

        this.onBackPressedDispatcher.addCallback(
            this@GameResultHistoryActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
        // Menu ids 1, 2 and 3 pick their own titles, and any other id keeps the generic history
        // title.
        var title: String = this@GameResultHistoryActivity.getString(R.string.title_history)
        if (menuId == 1) {
            title = getString(R.string.title_result_game_history)
        } else if (menuId == 2) {
            title = getString(R.string.title_result_star_line_history)
        } else if (menuId == 3) {
            title = getString(R.string.title_result_jackpot_history)
        }
        binding.toolbar.title.text = title
        // A long title stays on one line and is cut with an ellipsis.
        binding.toolbar.title.setMaxLines(1)
        binding.toolbar.title.setEllipsize(TextUtils.TruncateAt.END)
        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        RecyclerHelper.setup(this@GameResultHistoryActivity, binding.recyclerView)
        resultDate = DateUtils.react(DateUtils.now(), "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy")
        val formattedDate: String = DateUtils.react(resultDate, "dd/MM/yyyy", "dd/MM/yyyy")
        binding.dateText.text = formattedDate
        fetchMyBidsHistory()
        binding.dateButton.setOnClickListener {
            // The picker opens on today's date each time, not on the date chosen last.
            val calendar = Calendar.getInstance()
            // DatePickerDialog reports a 0-based month, hence month + 1, so dayOfMonth 7 with
            // month 2 becomes "07/03/" plus the four-digit year. Locale.ROOT keeps the digits
            // ASCII on any device locale.
            DatePickerDialog(
                this@GameResultHistoryActivity,
                { _, year, month, dayOfMonth ->
                    resultDate = String.format(Locale.ROOT, "%02d/%02d/%04d", dayOfMonth, month + 1, year)
                    binding.dateText.text = resultDate
                    // Each new date reloads the list, still on the fixed first page.
                    fetchMyBidsHistory()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
