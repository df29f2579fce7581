/*
 * Shows game rates grouped into sections. onCreate hides the toolbar, sets up the list and asks
 * GameRatesLoader to load, passing a GamesRatesCallback bound to this activity. populateAdapter is
 * a static helper that takes the activity. It rebuilds the game, starline and jackpot lists from
 * result and adds a titled section for each non-empty list, in that order. It then sets the
 * adapter and passes the section count to the empty-state controller. result and the four lists
 * are the state shared between these steps.
 */
package com.evveza.ui.activity.dashboard.sideMenu

import android.os.Bundle
import android.view.View
import com.evveza.R
import com.evveza.model.home.sideMenu.gameRate.GamesRateDataList
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel
import com.evveza.model.home.sideMenu.gameRate.GamesRatesTitleModel
import com.evveza.ui.adapter.home.sideMenu.gameRate.GameNameTitleAdapter
import com.evveza.ui.base.BaseActivity
import cc.EmptyStateController
import id.BackPressedCallback
import id.ItemCallback
import ma.ScreenType
import md.GamesRatesCallback
import databinding.GamesRatesBinding
import rc.GameRatesLoader
import x9.RecyclerHelper
import ya.UserAction

class GamesRatesActivity : BaseActivity() {
    lateinit var binding: GamesRatesBinding

    var userAction: UserAction? = null

    /**
     * While this is null, populateAdapter builds no sections.
     */
    var result: GamesRatesResultModel? = null

    var starlineList: ArrayList<GamesRateDataList> = ArrayList()
    var jackpotList: ArrayList<GamesRateDataList> = ArrayList()
    var gameList: ArrayList<GamesRateDataList> = ArrayList()

    var titleList: ArrayList<GamesRatesTitleModel> = ArrayList()

    val gameRatesLoader = GameRatesLoader()

    val emptyStateController = EmptyStateController()

    companion object {
        const val DEFAULT_CODE = 0

        // All four lists are replaced first, so calling this again does not add entries twice.
        fun populateAdapter(activity: GamesRatesActivity) {
            activity.starlineList = ArrayList()
            activity.jackpotList = ArrayList()
            activity.gameList = ArrayList()
            activity.titleList = ArrayList()


            // A null result, or a null sub-list inside it, is skipped and leaves that list empty.
            activity.result?.let { res ->
                res.game?.let { activity.gameList.addAll(it) }
                res.starline?.let { activity.starlineList.addAll(it) }
                res.jackpot?.let { activity.jackpotList.addAll(it) }
            }


            // Sections are added only for non-empty lists. For example, 3 game entries, no
            // starline entries and 2 jackpot entries give two sections, game then jackpot, so
            // titleList.size is 2.
            if (activity.gameList.isNotEmpty()) {
                // Each section gets a title string, a message string, the flag true and its list
                // of rates.
                activity.titleList.add(GamesRatesTitleModel(activity.getString(R.string.game_rate_game), activity.getString(R.string.game_rate_game_msg), true, activity.gameList))
            }

            if (activity.starlineList.isNotEmpty()) {
                activity.titleList.add(GamesRatesTitleModel(activity.getString(R.string.game_rate_star_line), activity.getString(R.string.game_rate_star_line_msg), true, activity.starlineList))
            }

            if (activity.jackpotList.isNotEmpty()) {
                activity.titleList.add(GamesRatesTitleModel(activity.getString(R.string.game_rate_jackpot), activity.getString(R.string.game_rate_jackpot_msg), true, activity.jackpotList))
            }


            // Set up the adapter
            val adapter = GameNameTitleAdapter(activity, activity.titleList, ItemCallback { pos,
                                                                                           view ->

            })

            activity.binding.recyclerView.adapter = adapter

            // The count passed is the number of sections, not the number of rates, so it is 0 only
            // when all three lists are empty.
            activity.emptyStateController.show(activity, activity.binding.incEmptyController,
                    ScreenType.GAME_RATES,
                    "",
                    activity.titleList.size,
                    GamesRatesCallback(activity) )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GamesRatesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        userAction = UserAction.ACTION_USER_ENTER

        // The toolbar is hidden, but its back button and title are still set below.
        binding.toolbar.root.visibility = View.GONE

        //handle back press
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this))


        binding.toolbar.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.toolbar.title.text = getString(R.string.sm_games_rates)

        RecyclerHelper.setup(this, binding.recyclerView)
        // The loader receives currentActivity() from BaseActivity together with a callback bound
        // to this activity.
        gameRatesLoader.load(currentActivity(), GamesRatesCallback(this))
    }

}
