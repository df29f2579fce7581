/*
 * Builds a screen that lists every entry of JodiNumbers.list as its own row, each with an empty
 * point amount, for the user to fill in and submit as bids. onCreate reads the intent extras and
 * parses them. It then sets up the toolbar and balance display, builds the row list and its
 * adapter, asks for game dates, and wires the buttons. Setting up the bid calculator comes last.
 * That order matters because setupBidCalculator reads the inflated binding and the final
 * mArrayListBid list.
 */
package com.evveza.ui.activity.dashboard.home.subGame.jackpot

import callbacks.BackPressCallback
import callbacks.PaginationCallback

import listeners.BidSubmitClickListener

import android.os.Bundle

import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.GroupJodiJackpotModel
import com.evveza.ui.adapter.subGame.GroupJodiJackpotAdapter
import com.evveza.ui.base.BaseGamePlayActivity

import bid.BidCalculator

import numbers.JodiNumbers

import responses.ApiResponseCallback

import actions.ActionClickListener

import j9.JsonParser

import databinding.ActivityGroupJodiJackpotBinding

import x9.RecyclerHelper

import k0.ViewUtils

class GroupJodiJackpotActivity : BaseGamePlayActivity() {

    lateinit var binding: ActivityGroupJodiJackpotBinding

    var gameName = ""
    var subTitle = ""
    var providerId = ""
    var pendingBidsText = ""
    var balance = ""
    var activeSession = ""
    var marketStatus = ""

    var homeGameModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null
    var isBusy = false

    var allGameData = ""
    var subGameData = ""

    /**
     * Rows shown by the adapter. The adapter is built from this same list object, so it is
     * replaced and filled before the adapter is created.
     */
    var SelectedmModelList = ArrayList<GroupJodiJackpotModel>()


    companion object {
        const val ThisActivityPlaceholder = 0
    }

    val bidCalculator = BidCalculator()
    var mArrayListBid = ArrayList<BidSubmitGameModel>()

    /**
     * Needs binding to be inflated first, because reading a lateinit property before assignment
     * throws. It passes whichever list object mArrayListBid holds at the moment of the call.
     */
    fun setupBidCalculator() {
        bidCalculator.setup(
            activity = this,
            bidSubmitLayoutBinding = binding.incGameBidSubmit,
            gameRepetitionArrayList = mArrayListBid,
            
        )
    }


    val accountBalanceDisplayHelper = AccountBalanceDisplayHelper()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGroupJodiJackpotBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before the rows are built, because each row copies this value into gameType when it
        // is constructed. Changing activeSession later does not change rows that already exist.
        activeSession = "Open"

        // Each key is read only when present, so a missing extra leaves the default "". A present
        // key whose value is not a String gives null, and toString() on that null turns it into
        // the text "null".
        if (intent.hasExtra("game_name"))
            gameName = intent.getStringExtra("game_name").toString()

        if (intent.hasExtra("KEY_PROVIDER_ID"))
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()

        if (intent.hasExtra("KEY_ALL_GAME_DATA"))
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()

        if (intent.hasExtra("KEY_SUB_GAME_DATA"))
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()

        // Both strings may still be "" here when their extras were missing.
        homeGameModel = JsonParser.parseHomeGame(allGameData)
        starLineGameModel = JsonParser.parseStarLine(subGameData)
        balance = ViewUtils.providerIdentity(this).toString()

        onBackPressedDispatcher.addCallback(
            this@GroupJodiJackpotActivity,
            BackPressCallback(
                this@GroupJodiJackpotActivity, 21
            )
        )


        binding.incToolbar.backButton.setOnClickListener(
            ActionClickListener(
                this@GroupJodiJackpotActivity, 1
            )
        )


        binding.incToolbar.title.text = gameName

        // If homeGameModel or its name is null, toString() passes the literal "null" as gameName.
        ViewUtils.setupToolbar(
            activity = currentActivity(),
            includeTitle = binding.incToolbar,
            gameName = homeGameModel?.name.toString(),
            currentBids = pendingBids,
            gameIdentifier = gameName
        )
        accountBalanceDisplayHelper.attach(
            activity = this@GroupJodiJackpotActivity,
            bindingAmount = binding.incToolbar
        )

        binding.recyclerView.apply {
            RecyclerHelper.setupLinear(
                this@GroupJodiJackpotActivity, this
            )
        }


        SelectedmModelList = ArrayList()
        SelectedmModelList.addAll(
            JodiNumbers.list.map {
                // One row per jodi entry, in list order. For example, three entries give three
                // rows, each with gamePoint "" and gameTypeDisplayed "Jodi".
                GroupJodiJackpotModel(
                    gameDigit = it,
                    gamePoint = "",
                    gameType = activeSession,
                    gameTypeDisplayed = "Jodi"
                )
            })
        val adapter = GroupJodiJackpotAdapter(

            activity = this, adapterList = SelectedmModelList,

            listener = PaginationCallback(
                this@GroupJodiJackpotActivity, 18
            )
        )

        binding.recyclerView.adapter = adapter


        // Uses gameName as the game label, so an empty or missing extra sends "" here.
        loadGameDates(providerId, gameName, ApiResponseCallback(
            this@GroupJodiJackpotActivity, 6
        ))


        binding.button.setOnClickListener(
            ActionClickListener(
                this@GroupJodiJackpotActivity, 0
            )
        )


        ViewUtils.setClickListener(
            binding.incGameBidSubmit.submitButton,
            BidSubmitClickListener(this@GroupJodiJackpotActivity, 14)
        )

        // A fresh list replaces the one from the field initializer just before the calculator is
        // set up, so the calculator is handed this new object.
        mArrayListBid = ArrayList<BidSubmitGameModel>()
        setupBidCalculator()

    }


}
