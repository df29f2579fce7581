/*
 * Runs the single-digit bidding screen. onCreate reads the game name, provider id, open/close flag
 * and two JSON payloads from the intent, parses them, and wires the toolbar, balance display,
 * pending bids and a two-column digit grid. Date loading, the game type picker and the submit
 * button pass control to listener and callback objects that receive this activity. Bids waiting
 * for submission live in bidSubmitList, which is handed to bidCalculator. applyGameType later
 * rewrites the session of every bid already in that list and pushes the base class bid limits into
 * the adapter.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import android.os.Bundle
import android.view.View
import bid.BidCalculator
import callback.PaginationCallback
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.SingleDigitModel
import com.evveza.ui.adapter.subGame.SingleDigitAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import databinding.SingleDigitBinding
import j9.JsonParser
import listener.BackPressedCallback
import listener.ClickListenerSingleDigit
import listener.GameDatesLoadedCallback
import listener.SubmitBidClickListener
import x9.RecyclerHelper
import k0.ViewUtils

/**
 * Matka Single Digit Game
 */
class SingleDigitActivity : BaseGamePlayActivity() {

    private lateinit var binding: SingleDigitBinding
    private var homeGame: HomeGameListModel? = null
    internal var starLineGame: StarLineGameModel? = null
    private var mainGameWhere: Boolean = false


    internal var bidsAdapter: SingleDigitAdapter? = null

    internal var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var providerIdentity: String = ""
    private var providerId: String = ""

    private var gameId: String = ""
    internal var pickupDate: String = ""
    private var points: String = ""

    internal var gameType: String = ""
    /**
     * Read from KEY_WHERE_MAIN_GAME and left at 1 when the extra is absent. In onCreate the value
     * 2 hides the game type container and any other value shows it.
     */
    private var openClose: Int = 1

    /**
     * Filled from JsonParser.getSingleDigits() in onCreate, and the adapter is given this same
     * list instance.
     */
    private var bidListHelper: ArrayList<SingleDigitModel> = arrayListOf()

    // Submission State
    internal var bidSubmitList = arrayListOf<BidSubmitGameModel>()

    internal val bidCalculator = BidCalculator()
    private val accountBalanceHelper = AccountBalanceDisplayHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SingleDigitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 1. Extract Intent Data
        if(intent.hasExtra("game_name")){
            // Calling toString() on the nullable result means an extra that is present but null is
            // stored as the text "null".
            gameName = intent.getStringExtra("game_name").toString()
        }

        if(intent.hasExtra("KEY_PROVIDER_ID")){
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }

        if(intent.hasExtra("KEY_ALL_GAME_DATA")){
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }

        // Get open/close flag from intent (default to Open)
        if(intent.hasExtra("KEY_WHERE_MAIN_GAME")){
            // The current field is passed as the fallback, so openClose stays 1 if the stored
            // extra is not an int.
            openClose = intent.getIntExtra("KEY_WHERE_MAIN_GAME", openClose)
        }

        if(intent.hasExtra("KEY_SUB_GAME_DATA")){
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }

        // 2. Parse Models
        homeGame = JsonParser.parseHomeGame(allGameData)
        // homeGame supplies the name used by the pending bids setup below, so it must be parsed
        // before that call.
        starLineGame = JsonParser.parseStarLineGame(subGameData)

        providerIdentity = k0.ViewUtils.getProviderIdentity(this).toString()

        // This activity is passed as the lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 5))

        // ClickListenerSingleDigit serves both the toolbar and the game type selector, and tells
        // them apart by the second argument: 0 here and 1 for the selector.
        binding.incToolbar.root.setOnClickListener(ClickListenerSingleDigit(this, 0))

        binding.incToolbar.titleText.text = gameName

        // ✅ Setup pending bids click
        ViewUtils.setupPendingBids(
            gameName = homeGame?.name,
            currentBids = pendingBids,
            activity = currentActivity(),
            includeTitle = binding.incToolbar,
            gameIdentifier = gameName
        )
        // Account Balance Helper Initialization
        accountBalanceHelper.attach(this, binding.incToolbar)

        if (openClose == 2) {
            binding.gameTypeContainer.visibility = View.GONE
        } else {
            binding.gameTypeContainer.visibility = View.VISIBLE
        }

        // recycler
        RecyclerHelper.setGridLayout(this, binding.digitList, 2)

        // Adapter setup
        bidListHelper = arrayListOf()
        bidListHelper.addAll(JsonParser.getSingleDigits())
        val gameBidPointsRangeMinMax: String = getString(R.string.game_bid_points_range_min_max)
        val onBidsPoints = PaginationCallback(this, 20)
        // The adapter receives the range resource as raw text, with no format arguments applied
        // here.
        bidsAdapter = SingleDigitAdapter(this, bidListHelper, gameBidPointsRangeMinMax, onBidsPoints)
        binding.digitList.adapter = bidsAdapter

        // Load Game Dates
        loadGameDates(providerId, gameName, GameDatesLoadedCallback(this@SingleDigitActivity))
        binding.gameTypeSelector.setOnClickListener(ClickListenerSingleDigit(this, 1))

        // Setup bid submit views and take shared handle of bidSubmitList
        k0.ViewUtils.setOnSingleClickListener(binding.incGameBidSubmit.submitButton, SubmitBidClickListener(this, 0))
        // Runs after the submit listener is set. It replaces the list created at field
        // initialisation, so bidCalculator and applyGameType work on the same new instance.
        initializeAndAttachBidSubmitList()
        
        // Hide bid submit view when keyboard is hidden
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    private fun initializeAndAttachBidSubmitList() {
        bidSubmitList = arrayListOf<BidSubmitGameModel>()
        attachBidSubmitList()
    }

    private fun attachBidSubmitList() {
        // Recyclerview Setup for the selected bid list
        val binding_recyclerview_bids_selected = binding.incGameBidSubmit
        // Any bids placed into this list are the ones applyGameType later relabels, because both
        // use the same reference.
        bidCalculator.setupBidSubmit(
            this@SingleDigitActivity,
            binding_recyclerview_bids_selected,
            bidSubmitList
        ) // For submiting the bid list
    }

    /**
     * Updates the field, the visible label and every queued bid, so bids already waiting for
     * submission follow a session change instead of keeping the old one.
     */
    fun applyGameType(gameType: String) {
        this.gameType = gameType
        binding.gameTypeText.text = gameType

        // Update bidSubmitList gameSession
        if(bidSubmitList.isNotEmpty()) {
            // The loop edits items in place and never adds or removes any, so the queue size stays
            // the same.
            for(bidSubmitItem in bidSubmitList) {
                bidSubmitItem.gameSession = this.gameType
            }
        }
        
        // bidsAdapter is null until onCreate builds it, so a call before then only updates the
        // text and the queued bids. minimumBid and maximumBid are read at call time, so the
        // adapter takes whatever limits the base class holds now.
        bidsAdapter?.let { adapter ->
            adapter.defaultQuantity = minimumBid
            adapter.defaultBidAmount = maximumBid
        }
    }

}
