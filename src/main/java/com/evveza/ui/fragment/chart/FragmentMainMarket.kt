/*
 * Shows the list of chart providers for one game type. newInstance stores the type in the
 * arguments, onCreateView reads it back, and onViewCreated resets gameList, hides the content and
 * requests providers for that type. updateList then takes the populated fragment. It may add an
 * all-charts row at the top, attaches a fresh adapter, refreshes the empty state and shows or
 * hides the content. binding, activityMy and gameList are shared by these steps, so updateList
 * must only run after onCreateView has set binding and activityMy.
 */
package com.evveza.ui.fragment.chart

import common.ListSpacingConfig
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import cc.EmptyStateController
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.ui.adapter.home.sideMenu.chart.ChartProviderNameListAdapter
import constants.ApiConstants
import handlers.ApiResponseCallback
import ff.MarketAdapterCallback
import ma.ScreenType
import databinding.MainMarketBinding
import network.ApiClient
import x9.RecyclerHelper

class FragmentMainMarket : Fragment() {

    lateinit var binding: MainMarketBinding
    lateinit var activityMy: FragmentActivity
    val apiClient = ApiClient()
    var gameList = ArrayList<HomeGameListModel>()
    val emptyController: EmptyStateController = EmptyStateController()
    /**
     * Stays 1 when no argument is given. Only types 2 and 3 get an extra leading row in
     * updateList.
     */
    var gameType: Int = 1

    companion object {
        fun newInstance(param1: Int): FragmentMainMarket {
            val args = Bundle()
            // The same key and default are read back in onCreateView, so a fragment built without
            // newInstance behaves as type 1.
            args.putInt("KEY_WHERE_GAME", param1)

            val fragment = FragmentMainMarket()
            fragment.arguments = args
            return fragment
        }

        /**
         * The leading row is added only to a non-empty list, so an empty result stays at size
         * zero, shows the empty state and hides contentLayout. Example: five providers with
         * gameType 2 become six rows, the first an all-starline entry with an empty id. With
         * gameType 1 the list keeps its five rows.
         */
        @JvmStatic
        fun updateList(fragmentMainMarket: FragmentMainMarket) {
            if (fragmentMainMarket.gameList.isNotEmpty()){
                when(fragmentMainMarket.gameType){
                    2 ->{fragmentMainMarket.gameList.add(0,HomeGameListModel("", name = fragmentMainMarket.getString(R.string.all_starline_chart), charOptionDailyChart = "Daily"))}
                    3 ->{fragmentMainMarket.gameList.add(0,HomeGameListModel("", name = fragmentMainMarket.getString(R.string.all_jackpot_chart), charOptionDailyChart = "Daily"))}
                }
            }
            val adapter = ChartProviderNameListAdapter(
                fragmentMainMarket.getActivityOrThrow(),
                fragmentMainMarket.gameType,
                fragmentMainMarket.gameList,MarketAdapterCallback(fragmentMainMarket, 1))
            fragmentMainMarket.binding.recyclerView.adapter = adapter

            // The empty-state view is driven by the list size after any leading row was added.
            fragmentMainMarket.emptyController.updateEmptyState(fragmentMainMarket.getActivityOrThrow(), fragmentMainMarket.binding.incEmptyController,ScreenType.CHART_DATA,"",fragmentMainMarket.gameList.size, ListSpacingConfig(26))


            if (fragmentMainMarket.gameList.isNotEmpty()) fragmentMainMarket.binding.contentLayout.visibility = View.VISIBLE else fragmentMainMarket.binding.contentLayout.visibility = View.GONE
        }


    }

    /**
     * Throws if called before onCreateView has set activityMy.
     */
    fun getActivityOrThrow(): Activity = activityMy

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainMarketBinding.inflate(inflater, container, false)
        val view = binding.root
        activityMy = requireActivity()
        arguments?.let {
            gameType = it.getInt("KEY_WHERE_GAME",gameType)
        }

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RecyclerHelper.setUpRecyclerView(getActivityOrThrow(), binding.recyclerView)
        binding.contentLayout.visibility = View.GONE
        // Starts each view with an empty list, so rows from an earlier view are not shown again.
        gameList = java.util.ArrayList()
        // The query carries the apiType that ApiConstants.fromValue maps from gameType, not the
        // raw integer.
        apiClient.callApi(requireActivity(),"api/get-providers?type=${ApiConstants.fromValue(gameType).apiType}",null,null, ApiResponseCallback(this, 7))
    }


}
