/*
 * Shows the StarLine game slot list with pull-to-refresh, a toolbar refresh icon and live updates.
 * onCreate wires the toolbar and both recyclers. loadGameData then starts a rates load and a home
 * data request, whose results return through SlotCallback instances. populateSlots rebuilds the
 * adapter from games, plays a cascade animation once, stops the refresh indicators and updates the
 * empty state. A db_update socket listener is held in a field from onCreate until onDestroy
 * removes it.
 */
package com.evveza.ui.activity.dashboard.home

import ad.BackPressCallback
import ad.RefreshCallback
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import listeners.PressFeedbackListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.adapter.home.starLine.StarLineGameSlotAdapter
import com.evveza.ui.base.BaseActivity
import cc.EmptyStateController
import fd.DbUpdateListener
import fd.SlotCallback
import fd.SlotClickListener
import ma.ScreenType
import pc.SocketManager
import databinding.ActivityStarLineGameSlotBinding
import network.ApiClient
import rc.GameRatesLoader
import x9.RecyclerHelper
import ya.UserAction

public class StarLineGameSlotActivity : BaseActivity() {
    lateinit var binding: ActivityStarLineGameSlotBinding
    var userAction: UserAction? = null
    var games = ArrayList<HomeGameListModel>()
    val requestHelper = ApiClient()
    val socketHelper = GameRatesLoader()
    var gamesRates: GamesRatesResultModel? = null
    var gameList = ArrayList<Any>()
    var animateSlots = true
    val logTag = "tagStarLineGame"
    val emptyHelper = EmptyStateController()
    /**
     * Kept so that onDestroy can pass the exact subscribed instance to SocketManager.off.
     */
    private var dbUpdateListener: DbUpdateListener? = null

// <editor-fold desc="onCreateView">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarLineGameSlotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        userAction = UserAction.ACTION_USER_ENTER

        /* Tool Bar */
        binding.jackpot.refreshIcon.visibility = View.VISIBLE
        binding.jackpot.apply {
            // Both toolbar icons get the same touch feedback listener before their click listeners
            // are set.
            arrayOf(backButton, refreshIcon).forEach { it.setOnTouchListener(PressFeedbackListener(2)) }
        }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 17))
        binding.jackpot.backButton.setOnClickListener(SlotClickListener(this, 0))
        binding.jackpot.refreshIcon.setOnClickListener(SlotClickListener(this, 1))
        binding.jackpot.titleView.text = getString(R.string.btn_star_line)
        binding.headerView.visibility = View.GONE
        RecyclerHelper.setupRecycler(this, binding.gamesList)
        RecyclerHelper.setupGrid(this, binding.gridContainer, 2)
        loadGameData()
        binding.swipeRefresh.setOnRefreshListener(RefreshCallback(this, 20))
        // A "db_update" socket event is routed to DbUpdateListener, which handles refreshes pushed
        // from the server side, until the screen is destroyed.
        SocketManager.subscribe("db_update", DbUpdateListener(this, 0).also { dbUpdateListener = it })
    }

    override fun onDestroy() {
        // Removing the listener before super stops socket events from reaching an activity that is
        // being torn down.
        dbUpdateListener?.let { SocketManager.off("db_update", it) }
        super.onDestroy()
    }
// </editor-fold>

// <editor-fold desc="Custom Methods">
    fun loadGameData() {
        // Both lists are replaced rather than cleared, so an adapter still holding the old games
        // list is unaffected until populateSlots builds a new one.
        gameList = ArrayList()
        socketHelper.loadRates(currentActivity(), SlotCallback(this, 0))
        games = ArrayList()
        // The response for this path returns through SlotCallback(this, 1).
        requestHelper.request(
            this,
            "api/get-home-data/starline",
            null,
            null,
            SlotCallback(this, 1),
        )
    }

    /**
     * Only the stop case resets the toolbar icon's animation and rotation; starting just sets the
     * swipe spinner.
     */
    fun setRefreshing(refreshing: Boolean) {
        binding.swipeRefresh.isRefreshing = refreshing
        val refreshIcon = binding.jackpot
        if (!refreshing) {
            refreshIcon.refreshIcon.apply {
                clearAnimation() // cancel any running animation
                rotation = 0f // reset to default position

            }
        }
    }
// </editor-fold>

    companion object {
        @JvmStatic
        fun populateSlots(activity:StarLineGameSlotActivity) {
            val adapter =
                StarLineGameSlotAdapter(activity, activity.games, SlotCallback(activity, 2))
            activity.binding.gamesList.adapter = adapter

            // The cascade runs only once, because the flag is cleared afterwards. If the first
            // load returns no games, the flag stays set and the first non-empty load animates
            // instead.
            if (activity.isFirstLoad && !activity.games.isEmpty()) {
                val recycler = activity.binding.gamesList
                val controller = AnimationUtils.loadLayoutAnimation(recycler.context, R.anim.layout_sara_slot_cascade)
                recycler.layoutAnimation = controller
                recycler.scheduleLayoutAnimation()
                activity.isFirstLoad = false
            }

            activity.setRefreshing(false)
            // The game count is passed so the empty-state controller can react to an empty list,
            // together with a SlotCallback for its own action.
            activity.emptyHelper.showState(activity, activity.binding.incEmptyController, ScreenType.MAIN_GAME_LIST, "", activity.games.size, SlotCallback(activity,3),)

        }
    }
}
