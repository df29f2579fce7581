/*
 * Shows the main-market game list in a swipe-refreshable RecyclerView, fetched from
 * "api/get-home-data/game" through ApiClient with a GameListCallback bound to this fragment.
 * Loading starts in onViewCreated and runs again on pull-to-refresh and on each socket "db_update"
 * event. The refresh path rebuilds the adapter, stops the spinner and lets EmptyStateController
 * decide whether to request again. A local broadcast for the update action rebuilds the adapter
 * and, when the parent is FragmentHome, asks it to rebuild its game-type adapter. Socket listeners
 * and the receiver are added in onViewCreated and removed in onDestroyView, so they last as long
 * as the view.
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import emptystate.EmptyStateController
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.adapter.HomeGameListAdapter
import com.evveza.ui.fragment.FragmentHome
import callback.GameListCallback
import io.socket.emitter.Emitter
import ma.ScreenType
import pc.SocketManager
import databinding.FragmentGameMainMarketBinding
import network.ApiClient
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper
import ya.UserAction

class FragmentGameMainMarket : Fragment() {
    /**
     * Set in onCreateView. setupAdapter dereferences it with !!, so calling setupAdapter before
     * onCreateView throws a NullPointerException.
     */
    var activityMy: FragmentActivity? = null
    lateinit var binding: FragmentGameMainMarketBinding
    lateinit var enterAction: UserAction
    var adapter: HomeGameListAdapter? = null
    /**
     * loadGameData replaces this with a new empty list, and setupAdapter builds the adapter from
     * whatever list this field holds when it runs.
     */
    var gameList: ArrayList<HomeGameListModel> = ArrayList()

    private val apiClient = ApiClient()
    private val tag = "tagHomeScreen"
    private val emptyStateHelper = EmptyStateController()
    /**
     * Kept so onDestroyView can pass this exact listener instance to off(), which only removes the
     * listener it is given.
     */
    private var socketDbListener: Emitter.Listener? = null
    private var socketWalletListener: Emitter.Listener? = null

    /**
     * Registered as a property initializer, so it is registered during construction, before the
     * fragment is created, as the Activity Result API requires. The result callback does nothing
     * with the result.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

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
                    // changed. With 5 games, that is positions 0 through 4.
                    setupAdapter()
                    adapter?.notifyItemRangeChanged(0, gameList.size) // Update all items
                    // Only a FragmentHome parent has its game-type adapter rebuilt; any other
                    // parent is left alone.
                    if (parentFragment is FragmentHome) {
                        val home = parentFragment as FragmentHome
                        Logger.log(home.homeTag, "updateHomeData() called")
                        home.setupGameTypesAdapter()
                    }
                }
            }
        }
    }

    private fun refreshGameList() {
        setupAdapter()
        // The spinner stops at once, before any reload started below has finished.
        binding.swipeRefresh.isRefreshing=false


        // Passes the current list size as arrayCount. A new request is sent only when the
        // controller reports success to the lambda.
        emptyStateHelper.show(
            requireActivity(),
            binding.incEmptyController,
            ScreenType.MAIN_GAME_LIST,
            "",
            arrayCount = gameList.size
        ){success ->
            if (success){  // got data
                loadGameData()
            }
        }

    }


    private fun isReady(): Boolean {
        // Both checks guard socket events that arrive after detachment, because requireActivity
        // would throw IllegalStateException there.
        return isAdded && activity != null
    }

    fun loadGameData() {
        // Returns without sending a request when the fragment is not attached.
        if (!isReady()) return
        // Drops the previous entries before the request is sent.
        gameList = ArrayList()
        // The same path is passed as both of the first two string arguments, and the callback gets
        // this fragment.
        apiClient.request(requireActivity(), "api/get-home-data/game", "api/get-home-data/game", null, GameListCallback(this))
    }

    fun setupAdapter() {
        // Each call creates a new adapter and replaces the old one instead of updating it.
        adapter = HomeGameListAdapter(
            activityMy!!,
            gameList,
            GameListCallback(this)
        )
        binding.recycler.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentGameMainMarketBinding.inflate(inflater, container, false)
        val view = binding.root

        // onCreateView only runs while the fragment is attached, so requireActivity does not throw
        // here.
        activityMy = requireActivity()
        enterAction = UserAction.ACTION_USER_ENTER


        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is configured before loadGameData sends its first request.
        RecyclerHelper.setupList(activityMy!!, binding.recycler)

        // Binding must be ready when hosted by FragmentHome
        (parentFragment as? FragmentHome)?.let { binding }

        binding.swipeRefresh.setOnRefreshListener {
            refreshGameList()
        }

        // This is the first load for this view; later loads come from swipe refresh, db_update
        // events or the empty-state callback.
        loadGameData()

        // Socket Updates
        val dbUpdateListener = Emitter.Listener { args ->
            if (!isReady()) return@Listener
            // Logs only the first element of the event payload before refreshing.
            Logger.log("tagSocketManager", "response db_update::- ${args[0]}")

            refreshGameList()


        }
        Logger.log("tagSocketManager", "event on::- db_update")
        // Stored so the same instance can be removed in onDestroyView.
        socketDbListener = dbUpdateListener
        // If the emitter is null, nothing is registered, and the matching off() in onDestroyView
        // is also skipped.
        SocketManager.emitter?.on("db_update", dbUpdateListener)


        val emitterListener = Emitter.Listener { args ->
            if (!isReady()) return@Listener

            // The wallet event is only logged; it does not refresh the list.
            Logger.log("tagSocketManager", "response wallet_update::- ${args[0]}")

        }
        Logger.log("tagSocketManager", "event on::- wallet_update")
        socketWalletListener = emitterListener
        SocketManager.emitter?.on("wallet_update", emitterListener)


        // Setup the broadcast receiver
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
            receiverLanguageChange,
            IntentFilter(BroadcastActions.ActionNames.name(BroadcastActions.updateAction))
        )
    }

    override fun onDestroyView() {
        // Undoes each registration from onViewCreated. Without this, socket events and broadcasts
        // would keep calling into an old view after the view is recreated.
        socketDbListener?.let { SocketManager.emitter?.off("db_update", it) }
        socketWalletListener?.let { SocketManager.emitter?.off("wallet_update", it) }
        socketDbListener = null
        socketWalletListener = null
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }


}
