/*
 * Builds a bid-entry screen for ten fixed triple-digit numbers, shown in a two-column grid, where
 * each number takes a bid amount. onCreate reads the intent extras and sets up the toolbar and
 * balance. It then fills the fixed number list, builds the adapter with the inherited minimum and
 * maximum bid, and requests game dates under a fixed label. Submit handling and the bid calculator
 * are set up afterwards. setupBidCalculator must run after the binding is inflated and after
 * mArrayListBid gets its final list.
 */
package com.evveza.ui.activity.dashboard.home.subGame.jackpot

import callbacks.BackPressCallback
import callbacks.ClickListener
import callbacks.PaginationCallback

import listeners.BidSubmitClickListener

import android.os.Bundle

import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel
import com.evveza.ui.adapter.home.jaskpot.jackpotDigit.JackpotDigitAdapter
import com.evveza.ui.base.BaseGamePlayActivity

import bid.BidCalculator

import actions.GameDatesCallback

import j9.JsonParser

import databinding.ActivityJackpotDigitBinding

import network.ApiClient

import x9.RecyclerHelper

import k0.ViewUtils

class JackpotDigitActivity : BaseGamePlayActivity() {

    lateinit var binding: ActivityJackpotDigitBinding

    var gameName = ""
    var balance = ""
    var providerId = ""
    var pendingBidsText = ""
    var subTitle = ""
    var activeSession = ""
    var marketStatus = ""

    var homeGameModel: HomeGameListModel? = null
    var isBusy = false
    /**
     * Backing list for the adapter. The adapter receives this same object, so the list is filled
     * before the adapter is constructed.
     */
    var manageBidModelList: ArrayList<JackpotDigitModel> = ArrayList()
    /**
     * Assigned in onCreate; reading it before that throws.
     */
    lateinit var adapter: JackpotDigitAdapter

    var allGameData = ""

    companion object {
        const val ThisActivityPlaceholder = 0
    }

    val bidCalculator = BidCalculator()
    var mArrayListBid = ArrayList<BidSubmitGameModel>()

    /**
     * Needs binding to be inflated first. It hands over whichever list object mArrayListBid
     * currently holds.
     */
    fun setupBidCalculator() {
        bidCalculator.setup(
            activity = this,
            bidSubmitLayoutBinding = binding.incGameBidSubmit,
            gameRepetitionArrayList = mArrayListBid,

        )
    }


    val accountBalanceDisplayHelper = AccountBalanceDisplayHelper()


    var mArrayListBids = ArrayList<Any>()
    val viewModel = ApiClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJackpotDigitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras keep the default "". A null extra value becomes the text "null" through
        // toString().
        if (intent.hasExtra("game_name"))
            gameName = intent.getStringExtra("game_name").toString()

        if (intent.hasExtra("KEY_PROVIDER_ID"))
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()

        activeSession = "Open"

        if (intent.hasExtra("KEY_ALL_GAME_DATA"))
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()

        homeGameModel = JsonParser.parseHomeGame(allGameData)
        balance = ViewUtils.providerIdentity(this).toString()

        onBackPressedDispatcher.addCallback(
            this@JackpotDigitActivity,
            BackPressCallback(
                this@JackpotDigitActivity, 22
            )
        )

        binding.incToolbar.backButton.setOnClickListener(
            ClickListener(
                this@JackpotDigitActivity, 23
            )
        )

        binding.incToolbar.title.text = gameName
        // A null homeGameModel or name is passed as the string "null".
        ViewUtils.setupToolbar(
            activity = currentActivity(),
            includeTitle = binding.incToolbar,
            gameName = homeGameModel?.name.toString(),
            currentBids = pendingBids,
            gameIdentifier = gameName
        )

        accountBalanceDisplayHelper.attach(
            activity = this@JackpotDigitActivity,
            bindingAmount = binding.incToolbar
        )

        binding.digitRecycler.apply {
            // Two columns.
            RecyclerHelper.setupGrid(
                this@JackpotDigitActivity, this,
                2
            )
        }

        manageBidModelList = ArrayList()
        // The order interleaves 111–555 with 666–000, so consecutive pairs are (111, 666), (222,
        // 777) and so on. Every entry starts with an empty amount and false.
        manageBidModelList.addAll(
            listOf(
                JackpotDigitModel(111, "111", "", false),
                JackpotDigitModel(666, "666", "", false),
                JackpotDigitModel(222, "222", "", false),
                JackpotDigitModel(777, "777", "", false),
                JackpotDigitModel(333, "333", "", false),
                JackpotDigitModel(888, "888", "", false),
                JackpotDigitModel(444, "444", "", false),
                JackpotDigitModel(999, "999", "", false),
                JackpotDigitModel(555, "555", "", false),
                JackpotDigitModel(0, "000", "", false)
            )
        )


        // The range message comes from a string resource. The limits themselves are supplied next.
        adapter = JackpotDigitAdapter(
            activity = this, adapterList = manageBidModelList,
            bidAmountEnterMessage = getString(R.string.game_bid_points_range_min_max),
            callback = PaginationCallback(
                this@JackpotDigitActivity, 19
            )
        )
        // minimumBid and maximumBid are read once here. Later changes to them reach the adapter
        // only if this call runs again.
        adapter.setGameCriteria(
            minValue = minimumBid,
            maxValue = maximumBid
        )

        binding.digitRecycler.adapter = adapter





        // Uses the fixed label "Jackpot Digit" rather than gameName, so the request does not
        // depend on the game_name extra.
        loadGameDates(providerId, "Jackpot Digit", GameDatesCallback(
            this@JackpotDigitActivity
        ))


        ViewUtils.setClickListener(
            binding.incGameBidSubmit.submitButton,
            BidSubmitClickListener(this@JackpotDigitActivity, 15)
        )
        // Replaced just before setupBidCalculator, so the calculator gets this list and not the
        // one from the field initializer.
        mArrayListBid = ArrayList<BidSubmitGameModel>()
        setupBidCalculator()


        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)

    }



}
