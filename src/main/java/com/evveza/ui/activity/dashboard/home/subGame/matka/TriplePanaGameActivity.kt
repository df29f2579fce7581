/*
 * Builds a bid screen from the launch extras. It reads the game name, provider id and JSON game
 * data, parses that data into HomeGameListModel and StarLineGameModel, and fills the toolbar and
 * balance views. It then shows ten fixed triple-digit entries in a two-column grid through
 * TriplePanaGameAdapter, which is given the gameItems list itself. Game dates are requested
 * through loadGameDates with a GameDatesCallback bound to this activity, and setGameSession
 * records the chosen session. bidList is the list handed to BidCalculator in setupBidSubmit, so it
 * is created before that call.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import listener.PaginationCallback
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.TriplePanaGameModel
import com.evveza.ui.adapter.subGame.TriplePanaGameAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import common.getUserId
import common.setupClick
import k0.ViewUtils
import id.ActionClickListener
import id.BackPressedCallback
import id.GameDatesCallback
import id.ViewCallback
import j9.JsonParser
import bid.BidCalculator
import android.os.Bundle
import android.view.View
import databinding.TriplePanaGameBinding
import x9.RecyclerHelper

class TriplePanaGameActivity : BaseGamePlayActivity() {


    /**
     * Passed to BidCalculator.bind in setupBidSubmit. setGameSession rewrites the session on every
     * entry in it.
     */
    internal var bidList: ArrayList<BidSubmitGameModel> = ArrayList()
    internal var adapter: TriplePanaGameAdapter? = null
    internal var gameItems: ArrayList<TriplePanaGameModel> = ArrayList()
    internal lateinit var binding: TriplePanaGameBinding
    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var homeGameModel: HomeGameListModel? = null
    private var starLineGameModel: StarLineGameModel? = null
    private var userId: String = ""
    private var providerId: String = ""
    internal val bidSubmitService = BidCalculator()
    private var placeholderText: String = ""

    private var pendingText: String = ""
    internal var pendingDate: String = ""
    internal var gameSession: String = ""
    /**
     * Defaults to 1. The value 2 hides binding.e in onCreate, and any other value shows it.
     */
    private var whereMainGame: Int = 1
    private var isProcessing = false

    companion object{

        private const val defaultValue = 0

    }

    private val accountBalanceHelper = AccountBalanceDisplayHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TriplePanaGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //INTENT DATA
        if (intent.hasExtra("game_name")) {
            // getStringExtra returns null when the extra is not a String, and calling toString on
            // that null gives the text "null", not an empty string.
            gameName = intent.getStringExtra("game_name").toString()
        }
        if (intent.hasExtra("KEY_PROVIDER_ID")) {
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            // The current default is passed as the fallback, so a non-int extra leaves the value
            // at 1.
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }
        if (intent.hasExtra("KEY_SUB_GAME_DATA")) {
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }
        // Runs even when the extras were missing, in which case both parsers receive an empty
        // string.
        homeGameModel = JsonParser.parseHomeGame(allGameData)
        starLineGameModel = JsonParser.parseSubGame(subGameData)
        userId = getUserId(this).toString()

        //BAR BACK ICON
        onBackPressedDispatcher.addCallback(
            this,
            BackPressedCallback(this, 11)
        )
        binding.c.a.setOnClickListener(
            ActionClickListener(this, 1)
        )
        binding.c.c.text = gameName
        ViewUtils.setupToolbar(
            homeGameModel?.name,
            pendingBids,
            currentActivity(),
            binding.c,
            gameName
        )
        accountBalanceHelper.attach(this, binding.c)
        if (whereMainGame == 2) {
            binding.e.visibility = View.GONE
        } else {
            binding.e.visibility = View.VISIBLE
        }
        RecyclerHelper.setupGrid(this, binding.f, 2)

        // The order is 1, 6, 2, 7, …, 5, 0. When the grid fills two per row, this pairs 111 with
        // 666, 222 with 777, and so on down to 555 with 000.
        gameItems = ArrayList()
        ArrayList<TriplePanaGameModel>().apply {
            add(TriplePanaGameModel(1, "111", "", false))
            add(TriplePanaGameModel(6, "666", "", false))
            add(TriplePanaGameModel(2, "222", "", false))
            add(TriplePanaGameModel(7, "777", "", false))
            add(TriplePanaGameModel(3, "333", "", false))
            add(TriplePanaGameModel(8, "888", "", false))
            add(TriplePanaGameModel(4, "444", "", false))
            add(TriplePanaGameModel(9, "999", "", false))
            add(TriplePanaGameModel(5, "555", "", false))
            add(TriplePanaGameModel(0, "000", "", false))
        }.let { gameItems.addAll(it) }

        // The adapter is given gameItems itself, not a copy, so the grid reads the ten entries
        // built above.
        adapter = TriplePanaGameAdapter(
            this,
            gameItems,
            getString(R.string.game_bid_points_range_min_max) ,
            PaginationCallback(this,21)
        )
        binding.f.adapter = adapter
        loadGameDates(providerId, gameName, GameDatesCallback(this))
        binding.d.setOnClickListener(ActionClickListener(this, 0))


        setupClick(binding.b.b,ViewCallback(this, 0))
        // bidList is replaced here, before setupBidSubmit, so the list bound to BidCalculator is
        // the same one setGameSession later updates.
        bidList = ArrayList()
        setupBidSubmit()

        hideViewWhenKeyboardHidden(binding.b.a)
    }

    /**
     * Stores the session, shows it in binding.g, and stamps it on bids that were added before the
     * session changed, so all pending bids carry the same session.
     */
    fun setGameSession(session: String) {
        gameSession = session
        binding.g.setText(session)
        bidList.forEach { it.apply { it.gameSession = gameSession } }
        adapter?.apply {
            this.defaultQuantity = this@TriplePanaGameActivity.minimumBid
            this.defaultBidAmount = this@TriplePanaGameActivity.maximumBid
        }

    }

    /**
     * Binds the bid summary views in binding.b to this activity's current bidList. It is called at
     * the end of onCreate, after bidList has been recreated.
     */
    fun setupBidSubmit() {
        bidSubmitService.bind(
            this,
            binding.b,
            bidList
        )
    }
}
