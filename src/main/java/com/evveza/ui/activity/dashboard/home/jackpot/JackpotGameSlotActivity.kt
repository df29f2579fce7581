/*
 * Shows jackpot time slots. loadData starts two requests: game rates through ratesLoader and slot
 * games from a fixed home-data endpoint, each answered by a SlotSelectListener with its own code.
 * setupAdapter binds slotGames and plays a cascade animation the first time a non-empty list
 * arrives. It then ends the loading state and passes the slot count to the empty-state controller.
 * A db_update socket listener is added in onCreate and removed in onDestroy.
 */
package com.evveza.ui.activity.dashboard.home.jackpot

import ad.BackPressCallback
import ad.RefreshCallback

import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController

import androidx.recyclerview.widget.RecyclerView

import listeners.PressFeedbackListener
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.adapter.home.jaskpot.JackpotGameSlotAdapter
import com.evveza.ui.base.BaseActivity

import fd.DbUpdateListener
import gd.ControlClickListener
import gd.SlotSelectListener

import databinding.ActivityJackpotGameSlotBinding

import ya.UserAction
import network.ApiClient
import rc.GameRatesLoader
import cc.EmptyStateController
import ma.ScreenType
import rg.Logger
import pc.SocketManager
import x9.RecyclerHelper

class JackpotGameSlotActivity : BaseActivity() {

    private lateinit var binding: ActivityJackpotGameSlotBinding

    private var userAction: UserAction?=null
    var gameRate: GamesRatesResultModel?=null

    var slotGames = ArrayList<HomeGameListModel>()
    private val apiClient = ApiClient()
    private val ratesLoader = GameRatesLoader()
    /**
     * Untyped list, reset to empty at each loadData before the rates request starts.
     */
    var rateList = ArrayList<Any>()

    /**
     * Cleared after the first animated bind, so the cascade plays at most once per activity
     * instance.
     */
    private var shouldAnimate = true

    private var showLoader: Boolean = true

    private var dbUpdateListener: DbUpdateListener? = null

    /**
     * Both lists are replaced before their requests start, so results from an earlier load are
     * dropped.
     */
    fun loadData() {
        rateList = ArrayList<Any>()
        ratesLoader.load(currentActivity(), SlotSelectListener(this, 1))

        slotGames = ArrayList<HomeGameListModel>()
        apiClient.fetch<Any>(
            activity = this@JackpotGameSlotActivity,
            endpoint = "api/get-home-data/jackpot",
            input = null,
            paramMap = null,
            callback = SlotSelectListener(this, 0)
        )
    }

    private val logTag="tagJackpotGame"

    /**
     * Stopping also clears any animation and resets the rotation on the floating toolbar root so
     * it ends upright; starting only turns the spinner on.
     */
    private fun setLoading(enabled: Boolean) {
        binding.homeSwipeToRefresh.setRefreshing(enabled)
        if (!enabled) {
            val icon: View = binding.floatingLayout.getRoot()
            icon.clearAnimation()
            icon.rotation = 0f
        }
    }

    private val emptyStateHelper = EmptyStateController()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJackpotGameSlotBinding.inflate(layoutInflater)
        setContentView(binding.root)


        userAction = UserAction.ACTION_USER_ENTER


        binding.floatingLayout.getRoot().setVisibility(View.VISIBLE)


        val buttonsToDim: Array<View> = arrayOf<View>(
            binding.floatingLayout.ivBack,
            binding.floatingLayout.getRoot()
        )
        for (v in buttonsToDim) {
            v.setOnTouchListener(PressFeedbackListener(2))
        }


        getOnBackPressedDispatcher().addCallback(this, BackPressCallback(this, 20))



        binding.floatingLayout.ivBack.setOnClickListener(ControlClickListener(this, 0))
        binding.floatingLayout.getRoot()
            .setOnClickListener(ControlClickListener(this, 1))

        binding.floatingLayout.tvTitleName.text = getString(R.string.btn_jackpot)

        binding.rootTransaction.visibility = View.GONE


        RecyclerHelper.setupRecyclerView(this, binding.gameList)
        RecyclerHelper.setupRecyclerView(this, binding.sortedGameList)



        loadData()

        // Set the refresh listener for the SwipeRefreshLayout
        binding.homeSwipeToRefresh.setOnRefreshListener(RefreshCallback(this, 23))
        val eventName: String = "db_update"
        Logger.log("tagSocketManager", "event on::- $eventName")

        // also assigns the field before registering, so onDestroy can call off() with the
        // identical listener.
        SocketManager.socket?.on(eventName, DbUpdateListener(this, 3).also { dbUpdateListener = it })
    }

    override fun onDestroy() {
        dbUpdateListener?.let { SocketManager.socket?.off("db_update", it) }
        dbUpdateListener = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun setupAdapter(activity: JackpotGameSlotActivity) {
            val gameListAdapter = JackpotGameSlotAdapter(
                activity,
                activity.slotGames,
                SlotSelectListener(activity, 2)
            )
            activity.binding.gameList.setAdapter(gameListAdapter)

            // An empty result leaves shouldAnimate true, so the cascade waits for the first
            // non-empty list: results of 0 then 5 slots animate only on the second bind, and no
            // later bind animates.
            if (activity.shouldAnimate && !activity.slotGames.isEmpty()) {
                val rv: RecyclerView = activity.binding.gameList
                val controller: LayoutAnimationController = AnimationUtils.loadLayoutAnimation(
                    rv.context,
                    R.anim.layout_sara_slot_cascade
                )
                rv.setLayoutAnimation(controller)
                rv.scheduleLayoutAnimation()
                activity.shouldAnimate = false
            }

            // Runs on every bind, whether or not slots arrived, so the spinner and floating icon
            // are always reset.
            activity.setLoading(false)

            // Gets the slot count on every bind, including 0, with an empty message string and
            // SlotSelectListener code 3.
            activity.emptyStateHelper.show(
                activity.currentActivity(),
                activity.binding.incEmptyController,
                ScreenType.MAIN_GAME_LIST,
                "",
                activity.slotGames.size,
                SlotSelectListener(activity, 3)
            )
        }
    }
}
