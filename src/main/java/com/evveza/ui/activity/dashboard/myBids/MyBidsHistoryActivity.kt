/*
 * Shows a paged list of bid history records for one menu's provider type, filtered by game type,
 * bid status and provider. onCreate gets the menu id and provider type from the intent extra, sets
 * the title, wires the back, filter and swipe-refresh controls, resets the filters and makes the
 * first fetch. fetchMyBidsHistory turns the three filter lists and the current page into a JSON
 * body and posts it. Its success handler stores the response and calls refreshList, which rebuilds
 * the adapter, pagination bar and empty state. The page field is shared: pagination and swipe
 * refresh set it before fetching, and refreshList sets it back to 1 when a page comes back empty.
 */
package com.evveza.ui.activity.dashboard.myBids

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import callback.FilterCallback
import cc.EmptyStateController
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.bottomMenu.myBids.Docs
import com.evveza.model.home.bottomMenu.myBids.MyBidsModel
import com.evveza.model.home.bottomMenu.myBids.filter.MyBidsHistoryFilterModel
import com.evveza.ui.adapter.home.bottomMenu.myBids.MyBidsHistoryAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.myBids.DialogMyBidHistoryFilter
import game.GameType
import j9.JsonParser
import utils.AppUtils
import kb.PaginationHelper
import ma.ScreenType
import databinding.ActivityMyBidsHistoryBinding
import network.ApiClient
import network.ApiResponseListener
import x9.RecyclerHelper
import ya.UserAction
import org.json.JSONArray
import org.json.JSONObject

class MyBidsHistoryActivity : BaseActivity(), FilterCallback {
    /**
     * Runs only from the success handler, after bids and bidsModel hold the new response, and
     * builds a new adapter each time instead of updating the old one.
     */
    private fun refreshList() {
        val adapter = MyBidsHistoryAdapter(this@MyBidsHistoryActivity, menuId, bids, { })
        binding.recyclerView.adapter = adapter
        if (bids.isEmpty()) {
            // An empty result puts the screen back on page 1, so the check below rebuilds the
            // pagination bar from the new total.
            page = 1
        }
        if (page == 1) {
            // The bar is built only on page 1. When the user picks another page, its callback
            // fetches without rebuilding, so the bar keeps its state. With no response model the
            // total is DEFAULT_VALUE, which is 0 pages.
            pagination.setup(
                this@MyBidsHistoryActivity,
                binding.incPagination,
                bidsModel?.totalPages ?: DEFAULT_VALUE,
                { pageNumber: Int ->
                    page = pageNumber
                    fetchMyBidsHistory()
                },
            )
        }
        // Stops the spinner whether the reload came from a swipe or from a pagination tap.
        binding.swipeRefresh.isRefreshing = false

        // Gets the current row count and a retry action that refetches with the current page and
        // filters.
        emptyController.show(
            this@MyBidsHistoryActivity,
            binding.incEmptyController,
            ScreenType.GAME_BID_HISTORY,
            "",
            bids.size,
            { fetchMyBidsHistory() },
        )
    }

    /**
     * bids is cleared first and refilled only in the success handler, so until a response arrives
     * the adapter still shows the previous rows.
     */
    fun fetchMyBidsHistory() {
        bids = ArrayList()

        val gameSession = JSONArray()
        val bidStatus = JSONArray()
        val providerIds = JSONArray()

        // Game-type and bid-status filters both send their gameType value, lowercased. An empty
        // filter list still sends its key with an empty array.
        if (gameTypeFilters.isNotEmpty()) {
            for (filter in gameTypeFilters) {
                gameSession.put(filter.gameType.lowercase())
            }
        }

        if (bidStatusFilters.isNotEmpty()) {
            for (filter in bidStatusFilters) {
                bidStatus.put(filter.gameType.lowercase())
            }
        }

        if (providerFilters.isNotEmpty()) {
            for (provider in providerFilters) {
                providerIds.put(provider.Id)
            }
        }

        val params = JSONObject()
        params.put("providerType", providerType)
        params.put("providerId", providerIds)
        params.put("gameSession", gameSession)
        params.put("bidStatus", bidStatus)
        params.put("page", page)
        // The request asks for pages of 10 rows, and page is the 1-based number set by pagination
        // or swipe refresh.
        params.put("limit", 10)
        apiClient!!.post(
            this@MyBidsHistoryActivity,
            "api/get-bid-history",
            params,
            object : ApiResponseListener {
                override fun onSuccess(response: String) {
                    val type = object : TypeToken<ResponseObjectWrapper<MyBidsModel>>() {}.type
                    val result: ResponseObjectWrapper<MyBidsModel> = Gson().fromJson(response, type)
                    bidsModel = result.data
                    // A missing data field or docs list gives an empty list, which refreshList
                    // treats as an empty result and uses to reset page to 1.
                    bids = bidsModel?.docs ?: ArrayList()
                    refreshList()
                }
            },
        )
    }

    /**
     * The applied icon shows when at least one of the three filter lists has an entry.
     */
    fun updateFilterIcon() {
        if (gameTypeFilters.isEmpty() && bidStatusFilters.isEmpty() && providerFilters.isEmpty()) {
            binding.filterIcon.setImageResource(R.drawable.ic_filter)
        } else {
            binding.filterIcon.setImageResource(R.drawable.ic_filter_apply)
        }
    }

    /**
     * Assigns new lists instead of clearing in place, so any holder of the old list objects keeps
     * their contents.
     */
    fun clearFilters() {
        gameTypeFilters = ArrayList<MyBidsHistoryFilterModel>()
        bidStatusFilters = ArrayList<MyBidsHistoryFilterModel>()
        providerFilters = ArrayList<HomeGameListModel>()
    }

    lateinit var binding: ActivityMyBidsHistoryBinding
    var userAction: UserAction? = null
    /**
     * Holds only the rows of the page loaded last, because each fetch replaces it.
     */
    var bids = ArrayList<Docs>()
    val pagination: PaginationHelper = PaginationHelper()
    var menuKey: String = ""
    /**
     * Sent with every bid request and also used as the key for the cached home data lookup.
     */
    var providerType: String = ""
    var menuId: Int = 0
    private val apiClient = ApiClient()
    var bidsModel: MyBidsModel? = null
    var page: Int = 1
    val emptyController: EmptyStateController = EmptyStateController()
    var filterDialog: DialogMyBidHistoryFilter? = null
    var gameTypeFilters = ArrayList<MyBidsHistoryFilterModel>()
    var bidStatusFilters = ArrayList<MyBidsHistoryFilterModel>()
    var providerFilters = ArrayList<HomeGameListModel>()
    var gameList = ArrayList<HomeGameListModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyBidsHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userAction = UserAction.ACTION_USER_ENTER
        // Without the extra, menuKey stays empty and is still passed to parseMenu, and a null menu
        // leaves menuId at 0.
        if (intent.hasExtra("KEY_MY_BIDS_MENU")) {
            menuKey = intent.getStringExtra("KEY_MY_BIDS_MENU").toString()
        }
        val menu = JsonParser.parseMenu(menuKey)
        providerType = "game"
        if (menu != null) {
            menuId = menu.menuId
        }
        val gameType = GameType.fromMenuId(menuId)
        // If no GameType matches menuId, the "game" default set above is kept.
        gameType?.providerType?.let { providerType = it.toString() }

        this.onBackPressedDispatcher.addCallback(
            this@MyBidsHistoryActivity,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
        // Menu ids 1, 2 and 3 pick their own titles, and any other id, 0 included, keeps the
        // generic history title.
        var title: String = (this@MyBidsHistoryActivity).getString(R.string.title_history)
        if (menuId == 1) {
            title = getString(R.string.title_bid_game_history)
        } else if (menuId == 2) {
            title = getString(R.string.title_bid_star_line_history)
        } else if (menuId == 3) {
            title = getString(R.string.title_bid_jackpot_history)
        }
        binding.toolbar.title.text = title

        binding.toolbar.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        AppUtils.setEdgeClick(binding.filterLayout) {
            filterDialog = DialogMyBidHistoryFilter(this@MyBidsHistoryActivity)
            filterDialog?.show(supportFragmentManager, "tagMyBidHistoryFilter")
        }

        RecyclerHelper.setup(this@MyBidsHistoryActivity, binding.recyclerView)
        bids = ArrayList<Docs>()
        gameList = ArrayList<HomeGameListModel>()
        val rawHomeData = AppUtils.getCachedHomeData(this@MyBidsHistoryActivity, providerType)
        // Home data is requested only when nothing is cached for this provider type. The response
        // is ignored here, and a 60-minute cache duration is passed.
        if (rawHomeData.isEmpty()) {
            this.apiClient.get(
                getActivity(),
                "api/get-home-data/" + providerType,
                callback = object : ApiResponseListener {
                    override fun onSuccess(response: String) {
                    }
                },
                cacheDurationInMinutes = 60,
            )
        }
        // Resetting before the first fetch means that request sends empty filter arrays and the
        // icon shows the unfiltered state.
        clearFilters()
        updateFilterIcon()
        binding.swipeRefresh.setOnRefreshListener {
            // A swipe always reloads page 1, which also makes refreshList rebuild the pagination
            // bar.
            page = 1
            fetchMyBidsHistory()
        }
        fetchMyBidsHistory()
    }

    companion object {
        /**
         * Used as the pagination page total when no response model is present.
         */
        const val DEFAULT_VALUE: Int = 0
    }
}
