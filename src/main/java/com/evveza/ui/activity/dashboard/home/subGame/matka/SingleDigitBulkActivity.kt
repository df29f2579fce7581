/*
 * Runs the bulk single-digit bidding screen. onCreate reads the game name, provider id, open/close
 * flag and two JSON payloads from the intent, parses them, and sets up the toolbar, pending bids
 * and balance display. A three-column grid shows a fixed set of eleven entries built in place. A
 * points field is watched through attachBidPointWatcher for the bulk game type. Queued bids go
 * into bidSubmitList, which is handed to bidCalculator before dates load. Click, date and
 * back-press handling is passed to listener objects that receive this activity. applyGameType
 * relabels the session of queued bids but leaves the adapter untouched.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import android.os.Bundle
import android.view.View
import bid.BidAmountValidator
import bid.BidCalculator
import bid.BidTextWatcherHelper
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.SingleDigitBulkModel
import com.evveza.ui.adapter.subGame.SingleDigitBulkAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import databinding.SingleDigitBulkBinding
import game.GameType
import j9.JsonParser
import listener.BackPressedCallback
import listener.BulkAdapterClickListener
import listener.BulkGameDatesLoadedCallback
import listener.ClickListenerSingleDigitBulk
import listener.SubmitBulkBidClickListener
import x9.RecyclerHelper
import k0.ViewUtils

/**
 * Matka Single Bulk Digit Game
 */
class SingleDigitBulkActivity : BaseGamePlayActivity() {

    internal lateinit var binding: SingleDigitBulkBinding
    private var homeGame: HomeGameListModel? = null
    private var starLineGame: StarLineGameModel? = null

    internal var bidsAdapter: SingleDigitBulkAdapter? = null

    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var providerIdentity: String = ""
    private var providerId: String = ""

    private var gameId: String = ""
    internal var pickupDate: String = ""
    private var points: String = ""

    // game state
    internal var gameType: String = ""
    private var openClose: Int = 1 // 1 is Open by default

    /**
     * numberOfTabs fills this list in place before the adapter is built, and the adapter is handed
     * this same instance.
     */
    internal var bidList: ArrayList<SingleDigitBulkModel> = arrayListOf()
    private val bidAmountValidator = BidAmountValidator()
    private val bidTextWatcherHelper = BidTextWatcherHelper()

    internal var bidSubmitList = arrayListOf<BidSubmitGameModel>()
    internal val bidCalculator = BidCalculator()
    private val accountBalanceHelper = AccountBalanceDisplayHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SingleDigitBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent Data
        if(intent.hasExtra("game_name")){
            // Calling toString() on the nullable result stores the text "null" if the extra is
            // present with a null value.
            gameName = intent.getStringExtra("game_name").toString()
        }

        if(intent.hasExtra("KEY_PROVIDER_ID")){
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }

        if(intent.hasExtra("KEY_ALL_GAME_DATA")){
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }

        if(intent.hasExtra("KEY_SUB_GAME_DATA")){
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }
        
        if(intent.hasExtra("KEY_WHERE_MAIN_GAME")){
            // The field is its own fallback, so openClose keeps 1 if the extra is missing its int
            // value.
            openClose = intent.getIntExtra("KEY_WHERE_MAIN_GAME", openClose)
        }

        homeGame = JsonParser.parseHomeGame(allGameData) // Parse JSON
        starLineGame = JsonParser.parseStarLineGame(subGameData)


        providerIdentity = k0.ViewUtils.getProviderIdentity(this@SingleDigitBulkActivity).toString()

        // backpress
        onBackPressedDispatcher.addCallback(this@SingleDigitBulkActivity, BackPressedCallback(
            this@SingleDigitBulkActivity, 6
        ))

        // The toolbar uses code 1 and the game type selector below uses code 0.
        // ClickListenerSingleDigitBulk tells the two apart by that number.
        binding.incToolbar.root.setOnClickListener(ClickListenerSingleDigitBulk(this@SingleDigitBulkActivity, 1))

        binding.incToolbar.titleText.text = gameName

        // Pending bids setup
        ViewUtils.setupPendingBids(
            gameName = homeGame?.name,
            currentBids = pendingBids, // Use shared variable
            activity = currentActivity(),
            includeTitle = binding.incToolbar,
            gameIdentifier = gameName
        )

        // Account Balance Helper Initialization
        accountBalanceHelper.attach(this, binding.incToolbar)


        currentActivity()

        val currentOpenClose = openClose
        // The hide-or-show rule comes from BidAmountValidator.isCloseOnly, not from a direct
        // comparison with the flag.
        val isCloseOnly = bidAmountValidator.isCloseOnly(currentOpenClose)

        if (isCloseOnly) {
            binding.incGameDateType.gameTypeContainer.visibility = View.GONE
        } else {
            binding.incGameDateType.gameTypeContainer.visibility = View.VISIBLE
        }


        // With three columns, the eleven entries lay out as three full rows of three and a last
        // row of two.
        RecyclerHelper.setGridLayout(this@SingleDigitBulkActivity, binding.digitList, 3)

        bidList = ArrayList<SingleDigitBulkModel>()
        // Must run before the adapter is created so the grid starts with all eleven entries.
        numberOfTabs(bidList)

        bidsAdapter = SingleDigitBulkAdapter(
            this@SingleDigitBulkActivity, bidList, BulkAdapterClickListener(this@SingleDigitBulkActivity)
        )

        binding.digitList.adapter = bidsAdapter

        // Uses the list created at field initialisation, not a replaced one, and is attached
        // before date loading starts and before the submit listener is set.
        attachBidSubmitList()
        // Load Game Dates
        loadGameDates(providerId, gameName, BulkGameDatesLoadedCallback(this@SingleDigitBulkActivity))
        // Setup Listeners
        attachBidPointWatcher(binding.incGameDateType.etPoints, GameType.SINGLE_DIGIT_BULK)

        binding.incGameDateType.gameTypeSelector.setOnClickListener(ClickListenerSingleDigitBulk(this@SingleDigitBulkActivity, 0))

        // Setup bid submit views and take shared handle of bidSubmitList
        k0.ViewUtils.setOnSingleClickListener(binding.incGameBidSubmit.submitButton, SubmitBulkBidClickListener(this@SingleDigitBulkActivity, 0))
        
        // Hide bid submit view when keyboard is hidden
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    /**
     * Appends and never clears, so calling it on a filled list adds eleven more entries. Trace:
     * the loop puts first arguments 1 through 9 at indexes 0 to 8. Index 9 then holds 0 with the
     * extra true argument, and index 10 holds 0 without it.
     */
    private fun numberOfTabs(
        list: ArrayList<SingleDigitBulkModel>,
    ) {
        // until excludes 10, so the loop runs nine times.
        for (i in 1 until 10) {
            list.add(SingleDigitBulkModel(i, 0, 0))
        }
        list.add(SingleDigitBulkModel(0, 0, 0, true))
        list.add(SingleDigitBulkModel(0, 0, 0))
    }

    private fun attachBidSubmitList() {
        // Recyclerview Setup for the selected bid list
        val binding_recyclerview_bids_selected = binding.incGameBidSubmit

        bidCalculator.setupBidSubmit(
            this,
            binding_recyclerview_bids_selected,
            bidSubmitList
        ) // For submiting the bid list
    }

    /**
     * Changes only the field, the label and the queued bids. Unlike the single-digit screen, the
     * adapter's defaults are not touched.
     */
    fun applyGameType(gameType: String) {
        this.gameType = gameType
        binding.incGameDateType.gameTypeText.text = gameType

        // Update existing bids in the submit list to match new gameSession
        if(bidSubmitList.isNotEmpty()) {
            // Only bids already queued when this runs are relabelled.
            for(bidSubmitItem in bidSubmitList) {
                bidSubmitItem.gameSession = this.gameType
            }
        }
    }


}
