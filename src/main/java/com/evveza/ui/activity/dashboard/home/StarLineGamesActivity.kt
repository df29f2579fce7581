/*
 * Shows a provider's games for one category, chosen by an integer in the launching intent.
 * onCreate reads the extras, picks a title, shows the balance and calls loadGames. loadGames
 * clears both lists and requests games from an endpoint built from the category's code and the
 * provider id. setupAdapter binds whatever gameList holds at that moment and stops the
 * pull-to-refresh spinner. Balance broadcasts and socket db_update events are subscribed in
 * onCreate and dropped in onDestroy.
 */
package com.evveza.ui.activity.dashboard.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.starLine.StarLineGameAdapter
import com.evveza.ui.base.BaseActivity
import ad.BackPressCallback
import ad.ClickListener
import f.StartActivityContract
import fd.ActivityResultCallback
import fd.ApiResponseCallback
import fd.DbUpdateListener
import fd.GameItemClickListener
import databinding.ActivityStarLineGamesBinding
import ya.UserAction
import network.ApiClient
import fa.ApiConfig
import j9.JsonParser
import k0.ViewUtils
import broadcast.BroadcastActions
import x9.AccountHelper.AccountBalanceChecker
import x9.RecyclerHelper
import rg.Logger
import pc.SocketManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class StarLineGamesActivity : BaseActivity() {

    private lateinit var binding: ActivityStarLineGamesBinding

    private var userAction: UserAction?=null
    /**
     * Category integer from KEY_WHERE_GAME, 0 when the extra is absent; ApiConfig.findConfig maps
     * it to the config that supplies both the request code and the title choice.
     */
    var whereGame: Int = 0
    var gameModel: HomeGameListModel? = null
    /**
     * Both lists are replaced by new empty instances on every loadGames call, so an adapter built
     * earlier keeps the old list object.
     */
    var gameList = ArrayList<StarLineGameModel>()
    var allGames = ArrayList<HomeGameListModel>()
    private val apiClient = ApiClient()
    private var providerId: String = ""
    private var allGameData: String = ""

    private val logTag="tagSubGame"

    private var dbUpdateListener: DbUpdateListener? = null

    /**
     * Registered in a property initializer so it happens during construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    private val resultLauncher = registerForActivityResult(
        StartActivityContract(),
        ActivityResultCallback(this))

    fun loadGames() {
        gameList = ArrayList<StarLineGameModel>()
        allGames = ArrayList<HomeGameListModel>()

        val whereGameId=ApiConfig.findConfig(whereGame)
        Logger.log("whereGameId",whereGameId?.gameId.toString())
        // If findConfig returns null, code.toString() gives the text null, and that text goes into
        // the endpoint.
        val endPoint: String =
            ApiConfig.constants
                .buildGameCodeProviderApi(
                    whereGameId?.code.toString(),
                    providerId
                )

        apiClient.fetch(
            activity = this,
            endpoint = endPoint,
            input = null,
            paramMap = null,
            callback = ApiResponseCallback(this, 0)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStarLineGamesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userAction = UserAction.ACTION_USER_ENTER

        if (intent.hasExtra("KEY_PROVIDER_ID")) {
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }

        if (intent.hasExtra("KEY_WHERE_GAME")) {
            whereGame = intent.getIntExtra("KEY_WHERE_GAME", 0)
        }


        gameModel = JsonParser.parseGameModel(allGameData)


        // Back button functionality
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 18))

        binding.btnBack.setOnClickListener(ClickListener(this, 18))


        // Configs with gameId 1 or 6 use the parsed game's name, or an empty title when gameModel
        // is null; gameId 2, any other id and a missing config all get the star line title, so a
        // config with gameId 6 and a game named X shows X.
        val title = when (ApiConfig.findConfig(whereGame)?.gameId) {
            1 -> gameModel?.let { it.name.toString() } ?: ""
            2 -> getString(R.string.title_star_line_game)
            6 -> gameModel?.let { it.name.toString() } ?: ""

            else -> getString(R.string.title_star_line_game)
        }
        binding.tvTitleName.text = title
        binding.serachView.visibility = View.GONE

        val balanceWalletUser = AccountBalanceChecker.formatBalance(ViewUtils.getBalanceString(this))
        binding.tvUserBalance.text = balanceWalletUser.toString()

        RecyclerHelper.setupRecyclerView(this, binding.gameList)

        // Set the refresh listener for the SwipeRefreshLayout
        binding.pullToRefresh.setOnRefreshListener(ActivityResultCallback(this))


        loadGames()



        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiverAccountBalanceDisplay,
                IntentFilter(BroadcastActions.ActionNames.actionFor(BroadcastActions.balanceAction))
            )

        val eventName: String = "db_update"
        Logger.log("tagSocketManager", "event on::- $eventName")

        // also stores the listener before on() receives it, so onDestroy can pass the same
        // instance to off(); with a null socket nothing is registered but the field is still set.
        SocketManager.socket?.on(eventName, DbUpdateListener(this, 1).also { dbUpdateListener = it })
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverAccountBalanceDisplay)
        dbUpdateListener?.let { SocketManager.socket?.off("db_update", it) }
        dbUpdateListener = null
        super.onDestroy()
    }

    /**
     * Property initializers run at construction, so this receiver already exists when onCreate
     * registers it, even though it is declared later.
     */
    private val receiverAccountBalanceDisplay = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered only for the balance action; the checks below still
            // require a non-empty action equal to it before the balance text is rewritten.
            val action = intent.action!!
            Logger.log(logTag, action)
            if (!action.isEmpty()) {
                if (TextUtils.equals(
                        action,
                        BroadcastActions.ActionNames.actionFor(BroadcastActions.balanceAction)
                    )
                ) {
                    this@StarLineGamesActivity.let {
                        val balanceApp: String = ViewUtils.getBalanceString(it)
                        val balanceWalletUser = AccountBalanceChecker.formatBalance(balanceApp)
                        val formatted = balanceWalletUser.toString()

                        binding.tvUserBalance.text = formatted
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun setupAdapter(activity: StarLineGamesActivity) {
            val gameAdapter = StarLineGameAdapter(
                activity, activity.adapterHelper, activity.gameList,
                GameItemClickListener(activity)
            )
            activity.binding.gameList.setAdapter(gameAdapter)
            activity.binding.pullToRefresh.setRefreshing(false)
        }
    }
}
