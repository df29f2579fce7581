/*
 * Lists jackpot game slots and keeps them current. fetchData starts two requests, one for game
 * rates through GameRatesLoader and one for home data through ApiClient, each with its own
 * JackpotItemCallback code. onDataLoaded then rebuilds the rvGames adapter from gameList, stops
 * the spinner and updates the empty state. onViewCreated hides the header, prepares both recycler
 * views, loads data, wires swipe refresh, subscribes to db_update and registers a language-change
 * receiver. onDestroyView removes the subscription and the receiver.
 */
package com.evveza.ui.fragment.game

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cc.EmptyStateController
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.adapter.home.jaskpot.JackpotGameSlotAdapter
import com.evveza.ui.fragment.FragmentHome
import handlers.DbUpdateListener
import gamecallbacks.JackpotItemCallback
import ma.ScreenType
import pc.SocketManager
import databinding.JackpotBinding
import network.ApiClient
import rc.GameRatesLoader
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper
import ya.UserAction

class FragmentGameJackpot : Fragment() {
    lateinit var binding: JackpotBinding
    var gamesRates: GamesRatesResultModel? = null
    lateinit var activityMy: FragmentActivity
    lateinit var action: UserAction
    var adapter: JackpotGameSlotAdapter? = null
    var gameList = ArrayList<HomeGameListModel>()
    val apiClient = ApiClient()
    val ratesLoader = GameRatesLoader()
    /**
     * Replaced with an empty list at the start of each fetchData.
     */
    var rateList = java.util.ArrayList<Any>()
    val logTag = "tagStarLineGame"

    val emptyController = EmptyStateController()

    /**
     * Nullable so onDestroyView can detach exactly the instance registered in onViewCreated and
     * then drop it.
     */
    private var dbUpdateListener: DbUpdateListener? = null

    // LOCAL BROADCAST RECEIVER
    val receiverLanguageChange = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(logTag, action!!)
            if (!TextUtils.isEmpty(action) ){
                if (TextUtils.equals(action, BroadcastActions.ActionNames.actionName(BroadcastActions.LANGUAGE_CHANGE))) {
                    // Rebuilds the adapter so every row binds again, then asks the parent
                    // FragmentHome, when it is the host, to rebuild its game-type adapter.
                    setupAdapter()
                    adapter?.notifyItemRangeChanged(0, gameList.size)
                    if (parentFragment is FragmentHome) {
                        val fragment = parentFragment as FragmentHome?
                        if (fragment != null){
                            Logger.log(fragment.homeTag,"updateHomeData() called")
                            fragment.setupGameTypesAdapter()
                        }
                    }
                }
            }

        }
    }


    /**
     * Both lists are replaced before their request starts, so a pull-to-refresh does not mix old
     * and new rows.
     */
    fun fetchData() {

        rateList = java.util.ArrayList()
        ratesLoader.loadRates(activityMy, JackpotItemCallback(this,1))

        gameList = ArrayList()
        apiClient.callApi(activityMy,"api/get-home-data/jackpot","api/get-home-data/jackpot",null, JackpotItemCallback(this,0))
    }

    // SETUP RECYCLER VIEW ADAPTER
    fun setupAdapter() {
        // Only rvGames receives an adapter here.
        adapter = JackpotGameSlotAdapter(activityMy, gameList, JackpotItemCallback(this,3))
        binding.rvGames.adapter = adapter
    }

    fun onDataLoaded()  {
        setupAdapter()
        // Stops the pull-to-refresh spinner once the data has been bound.
        binding.swipeRefresh.isRefreshing = false
        // The empty-state view follows the gameList size after the rebuild.
        emptyController.updateEmptyState(activityMy, binding.incEmptyController, ScreenType.MAIN_GAME_LIST,"",gameList.size, JackpotItemCallback(this,2))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = JackpotBinding.inflate(inflater, container, false)
        val view = binding.root
        // Set before any fetch, since fetchData, setupAdapter and onDataLoaded all use activityMy.
        activityMy = requireActivity()
        action = UserAction.ACTION_USER_ENTER
        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.headerLayout.visibility = View.GONE
        RecyclerHelper.setUpRecyclerView(activityMy, binding.rvGames)

        RecyclerHelper.setUpRecyclerView(activityMy, binding.rvSecondary)


        // the binding must already exist while hosted by FragmentHome
        if (parentFragment is FragmentHome) {
            binding
        }

        fetchData()
        // Each pull runs the same fetchData, so both rates and games are reloaded.
        binding.swipeRefresh.setOnRefreshListener {
            fetchData()
        }

        Logger.log("tagSocketManager", "event on::- db_update")
        // Created per view, so a recreated view registers its new listener only after the old one
        // was removed in onDestroyView.
        dbUpdateListener = DbUpdateListener(this, 4)
        SocketManager.socket?.on("db_update", dbUpdateListener)


        // REGISTRATION LANGUAGE CHANGE RECEIVER
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            receiverLanguageChange,
            IntentFilter(BroadcastActions.ActionNames.actionName(BroadcastActions.LANGUAGE_CHANGE))
        )
    }

    override fun onDestroyView() {
        // off() is skipped when no listener was registered. Clearing the field afterwards stops a
        // later call from removing it again.
        dbUpdateListener?.let { SocketManager.socket?.off("db_update", it) }
        dbUpdateListener = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }
}
