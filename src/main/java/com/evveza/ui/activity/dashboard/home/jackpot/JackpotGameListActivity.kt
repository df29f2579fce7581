/*
 * Lists jackpot games for one provider with the same load-and-bind cycle as the star line screen,
 * but with a fixed game code and title. onCreate reads extras and wires the back, toolbar and
 * refresh handlers. It attaches balanceDisplayHelper to the toolbar, calls loadGames and
 * subscribes to the db_update socket event, which onDestroy removes. setupAdapter binds the
 * current gameList and stops the refresh spinner.
 */
package com.evveza.ui.activity.dashboard.home.jackpot

import ad.BackPressCallback
import ad.ClickListener
import ad.RefreshCallback

import android.os.Bundle

import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.JackpotGameAdapter
import com.evveza.ui.base.BaseActivity

import fd.ApiResponseCallback
import fd.DbUpdateListener
import gd.GameSelectListener

import databinding.ActivityJackpotGameListBinding

import ya.UserAction
import network.ApiClient
import fa.ApiConfig
import rg.Logger
import pc.SocketManager
import x9.RecyclerHelper

class JackpotGameListActivity : BaseActivity() {

    private lateinit var binding: ActivityJackpotGameListBinding

    private var userAction: UserAction?=null

    /**
     * Replaced by new empty lists at the start of each loadGames, so an adapter only reflects the
     * list object that existed when setupAdapter ran.
     */
    var gameList = ArrayList<StarLineGameModel>()
    var allGames = ArrayList<HomeGameListModel>()
    private val apiClient = ApiClient()
    private var providerId: String = ""
    private var allGameData: String = ""
    /**
     * Attached to the toolbar in onCreate; this class registers no balance receiver of its own.
     */
    private val balanceDisplayHelper = AccountBalanceDisplayHelper()

    private val logTag="tagSubGame"

    private var dbUpdateListener: DbUpdateListener? = null

    fun loadGames() {
        gameList = ArrayList<StarLineGameModel>()
        allGames = ArrayList<HomeGameListModel>()

        // The game code is always the literal jackpot, so only providerId changes between
        // requests; providerId stays empty when its extra is missing.
        val endPoint: String =
            ApiConfig.constants
                .buildGameCodeProviderApi(
                    gameCode = "jackpot",
                    providerId = providerId
                )

        apiClient.fetch(
            activity = this,
            endpoint = endPoint,
            input = null,
            paramMap = null,
            callback = ApiResponseCallback(this, 3)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJackpotGameListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userAction = UserAction.ACTION_USER_ENTER

        if (intent.hasExtra("KEY_PROVIDER_ID")) {
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }

        // Back button functionality
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 19))

        // The click handler is set on the toolbar's root view rather than on one child view.
        binding.incToolbar.root.setOnClickListener(ClickListener(this, 21))

        binding.incToolbar.tvTitleName.text = getString(R.string.title_jodi_jackpot_game)

        balanceDisplayHelper.attach(this,binding.incToolbar)


        RecyclerHelper.setupRecyclerView(this, binding.gameList)

        // Set the refresh listener for the SwipeRefreshLayout
        binding.pullToRefresh.setOnRefreshListener(RefreshCallback(this, 22))


        loadGames()

        val eventName: String = "db_update"
        Logger.log("tagSocketManager", "event on::- $eventName")

        // Kept in a field even when socket is null, so onDestroy can remove this same instance
        // with off().
        dbUpdateListener = DbUpdateListener(this, 2)
        SocketManager.socket?.on(eventName, dbUpdateListener)
    }

    override fun onDestroy() {
        dbUpdateListener?.let { SocketManager.socket?.off("db_update", it) }
        dbUpdateListener = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun setupAdapter(activity: JackpotGameListActivity) {
            val gameAdapter = JackpotGameAdapter(
                activity, activity.adapterHelper, activity.gameList,
                GameSelectListener(activity)
            )
            activity.binding.gameList.setAdapter(gameAdapter)
            activity.binding.pullToRefresh.setRefreshing(false)
        }
    }
}
