/*
 * Shows starline game slots and a two-column grid of game rates, with swipe-to-refresh. loadData
 * clears rateList and gameList, then sends two separate requests: one through GameRatesLoader and
 * one to "api/get-home-data/starline". Each reports to its own StarlineCallback, bound to this
 * fragment and given a different integer argument. Pull-to-refresh rebuilds the adapter, stops the
 * spinner and lets EmptyStateController decide whether to call loadData again. A DbUpdateListener
 * and a local update-action receiver are registered in onViewCreated and removed in onDestroyView.
 * The receiver also asks a FragmentHome parent to rebuild its game-type adapter.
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
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import emptystate.EmptyStateController
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.ui.adapter.home.starLine.StarLineGameSlotAdapter
import com.evveza.ui.fragment.FragmentHome
import listener.DbUpdateListener
import callback.StarlineCallback
import ma.ScreenType
import pc.SocketManager
import databinding.FragmentGameStarlineBinding
import network.ApiClient
import rc.GameRatesLoader
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper
import ya.UserAction

class FragmentGameStarline : Fragment() {

    // Data
    lateinit var activityMy: FragmentActivity
    lateinit var binding: FragmentGameStarlineBinding
    lateinit var enterAction: UserAction
    /**
     * Replaced by every setupAdapter call.
     */
    var adapter: StarLineGameSlotAdapter? = null
    var gameRates: GamesRatesResultModel? = null
    var gameList: ArrayList<HomeGameListModel> = ArrayList()

    private val apiClient = ApiClient()
    /**
     * Loads game rates and sends its result to the StarlineCallback created with argument 0 in
     * loadData.
     */
    private val rateHelper = GameRatesLoader()

    /**
     * Reset to a new empty list at the start of each loadData.
     */
    private var rateList: ArrayList<GamesRatesResultModel> = ArrayList()

    private val tag = "tagStarLineGame"
    private val emptyStateHelper = EmptyStateController()
    /**
     * Kept so onDestroyView can pass this exact instance to off() for "db_update".
     */
    private var dbUpdateListenerRef: DbUpdateListener? = null


    private fun refreshGameList() {
        setupAdapter()
        // The spinner stops at once, before any reload started below has finished.
        binding.swipeRefresh.isRefreshing=false
        // The controller gets the current gameList size as arrayCount, and loadData runs again
        // only when it reports success.
        emptyStateHelper.show(
            activityMy,
            binding.incEmptyController,
            ScreenType.MAIN_GAME_LIST,
            "",
            arrayCount = gameList.size
        ) { success ->
            if (success) {
                loadData() // Reload data after refresh
            }
        }
    }

    private val receiverLanguageChange: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action: String = intent.action!!
            Logger.log(tag, action)

            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(
                        action,
                        (BroadcastActions.ActionNames.name(BroadcastActions.updateAction))
                    )
                ) {
                    // Rebuilds the adapter from the current gameList, then marks every position as
                    // changed. With 8 slots, that is positions 0 through 7.
                    setupAdapter()
                    adapter?.notifyItemRangeChanged(0, gameList.size) // Update all items
                    // Only a FragmentHome parent is asked to rebuild its game-type adapter.
                    if (parentFragment is FragmentHome) {
                        val home = parentFragment as FragmentHome
                        Logger.log(home.homeTag, "updateHomeData() called")
                        home.setupGameTypesAdapter()
                    }
                }
            }
        }
    }

    // Functions
    fun loadData() {
        // Both lists are cleared before their requests, so each reload starts from empty lists
        // instead of adding to old entries.
        rateList = ArrayList()
        // activityMy is lateinit, so calling loadData before onCreateView throws
        // UninitializedPropertyAccessException. There is no attachment check in this method.
        rateHelper.load(activityMy, StarlineCallback(this, 0))

        gameList = ArrayList()
        // The same path is passed as both of the first two string arguments, and the list result
        // goes to the callback created with argument 1.
        apiClient.request(activityMy, "api/get-home-data/starline", "api/get-home-data/starline", null, StarlineCallback(this, 1))
    }

    // Setup Adapter
    fun setupAdapter() {
        // Item interactions from the adapter go to a StarlineCallback created with argument 3.
        adapter = StarLineGameSlotAdapter(activityMy, gameList, StarlineCallback(this, 3))
        binding.recycler.adapter = adapter
    }

    // Fragment Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentGameStarlineBinding.inflate(inflater, container, false)
        val view = binding.root

        activityMy = requireActivity()
        enterAction = UserAction.ACTION_USER_ENTER

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hide Placeholder
        binding.placeholder.isVisible = false

        // Setup Recyclers
        RecyclerHelper.setupList(activityMy, binding.recycler)
        // The rate list is laid out as a grid with 2 columns, while the slot list stays a plain
        // list.
        RecyclerHelper.setupGrid(activityMy, binding.rateRecycler, 2)

        // Binding must be ready when hosted by FragmentHome
        (parentFragment as? FragmentHome)?.let { binding }

        // Load Data
        loadData()

        // Initialize SwipeRefreshLayout
        binding.swipeRefresh.setOnRefreshListener {
            refreshGameList() // Trigger refresh
        }

        // Add Database Update Listener
        val dbUpdateListener = DbUpdateListener(this, 5)
        // Stored so onDestroyView can remove this same instance.
        dbUpdateListenerRef = dbUpdateListener
        Logger.log("tagSocketManager", "event on::- db_update")
        // If the emitter is null, nothing is registered, and the off() call in onDestroyView is
        // also skipped.
        SocketManager.emitter?.on("db_update", dbUpdateListener)

        // Setup the broadcast receiver
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            receiverLanguageChange,
            IntentFilter(BroadcastActions.ActionNames.name(BroadcastActions.updateAction))
        )
    }

    override fun onDestroyView() {
        // Undoes the socket and broadcast registrations from onViewCreated, so events stop
        // reaching this fragment's old view.
        dbUpdateListenerRef?.let { SocketManager.emitter?.off("db_update", it) }
        dbUpdateListenerRef = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }

}
