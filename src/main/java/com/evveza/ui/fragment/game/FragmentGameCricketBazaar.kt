/*
 * Lists cricket bazaar games and keeps the list current. onViewCreated sets up the recycler and
 * swipe refresh, requests home data, subscribes to the db_update and wallet_update socket events
 * and registers a language-change receiver. onDestroyView removes all three. Loaded data comes
 * back through GameItemCallback, and onDataLoaded then rebuilds the adapter from gameList, stops
 * the refresh spinner and updates the empty state. openGame starts StarLineGamesActivity through
 * launcher, so the activity's result reaches FragmentRefreshListener.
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
import cc.EmptyStateController
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import com.evveza.ui.adapter.HomeGameCrickBazListAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import com.evveza.ui.fragment.FragmentHome
import gamecallbacks.FragmentRefreshListener
import gamecallbacks.GameItemCallback
import gamecallbacks.SocketEventListener
import j9.JsonParser
import ma.ScreenType
import pc.SocketManager
import databinding.CricketBazaarBinding
import network.ApiClient
import rg.Logger
import broadcast.BroadcastActions
import x9.RecyclerHelper
import ya.UserAction

class FragmentGameCricketBazaar : Fragment() {

    lateinit var binding: CricketBazaarBinding
    lateinit var action: UserAction
    var activityMy: FragmentActivity? = null


    var adapter: HomeGameCrickBazListAdapter? = null

    var gameList = ArrayList<HomeGameListModel>()

    val logTag: String = "tagHomeScreen"

    val apiClient: ApiClient = ApiClient()
    val emptyController: EmptyStateController = EmptyStateController()
    var dialog = BaseBottomSheetDialogFragment()

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created and throws if it is done later.
     */
    val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentRefreshListener(this))

    /**
     * Held as fields so the very same instances are passed to off() in onDestroyView. A new
     * instance would not remove the registered one.
     */
    private val dbUpdateListener = SocketEventListener(this, 0)
    private val walletUpdateListener = SocketEventListener(this, 1)

    // LOCAL BROADCAST RECEIVER
    val receiverLanguageChange = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(logTag, action!!)
            if (!TextUtils.isEmpty(action) ){
                 // A new adapter is built so every row is bound again after the language change.
                 // The parent FragmentHome, when it is the host, is also asked to rebuild its
                 // game-type adapter.
                 if (TextUtils.equals(action, BroadcastActions.ActionNames.actionName(BroadcastActions.LANGUAGE_CHANGE))) {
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
     * Guards work that calls requireActivity, which throws when the fragment is not attached.
     */
    fun isFragmentReady(): Boolean {
        return isAdded && activity != null
    }

    /**
     * Sends the provider Id, the whole model as JSON and 6 under KEY_WHERE_GAME to the started
     * activity.
     */
    fun openGame(gameListModel: HomeGameListModel){
        val model = JsonParser.toJson(gameListModel)
        val intent = Intent(requireActivity(), StarLineGamesActivity::class.java)
        intent.putExtra("KEY_PROVIDER_ID",gameListModel.Id)
        intent.putExtra("KEY_ALL_GAME_DATA",model)
        intent.putExtra("KEY_WHERE_GAME",6)
        launcher.launch(intent)
    }

    fun fetchHomeData() {
        if (isFragmentReady()) {
            // A fresh list is assigned before the request, so rows from an earlier load are not
            // kept.
            gameList = ArrayList()
            apiClient.callApi(requireActivity(),"api/get-home-data/cricket_matka","api/get-home-data/cricket_matka",null, GameItemCallback(this))
        }
    }

    fun onDataLoaded() {
        setupAdapter()
        // Stops the pull-to-refresh spinner whether the load was started by a swipe or by
        // onViewCreated.
        binding.swipeRefresh.isRefreshing = false

        // The current gameList size decides whether the empty-state view is shown.
        emptyController.updateEmptyState(requireActivity(), binding.incEmptyController,ScreenType.CRICKET_BAZAAR,"",gameList.size, GameItemCallback(this))

    }

    fun setupAdapter() {
        // activityMy is only set in onCreateView, so this throws if it runs earlier.
        adapter = HomeGameCrickBazListAdapter(activityMy!!, gameList, GameItemCallback(this))
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CricketBazaarBinding.inflate(inflater, container, false)
        val view = binding.root
        activityMy = requireActivity()
        action = UserAction.ACTION_USER_ENTER

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setUpRecyclerView(activityMy!!, binding.recyclerView)



        binding.swipeRefresh.setOnRefreshListener(FragmentRefreshListener(this))
        fetchHomeData()
        Logger.log("tagSocketManager", "event on::- db_update")
        SocketManager.socket?.on("db_update", dbUpdateListener)
        Logger.log("tagSocketManager", "event on::- wallet_update")
        SocketManager.socket?.on("wallet_update", walletUpdateListener)


        // Registered here and unregistered in onDestroyView, so a recreated view does not add a
        // second receiver.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(receiverLanguageChange, IntentFilter(BroadcastActions.ActionNames.actionName(BroadcastActions.LANGUAGE_CHANGE)))
    }

    override fun onDestroyView() {
        SocketManager.socket?.off("db_update", dbUpdateListener)
        SocketManager.socket?.off("wallet_update", walletUpdateListener)
        // requireActivity still succeeds here because the fragment remains attached while its view
        // is being destroyed.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(receiverLanguageChange)
        super.onDestroyView()
    }
}
