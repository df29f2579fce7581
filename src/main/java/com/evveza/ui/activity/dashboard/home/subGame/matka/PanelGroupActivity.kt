/*
 * Runs a panel-group betting screen. It reads game, sub-game and game-id JSON from the launching
 * intent, lets the user pick a three-digit panel from suggestions and enter points, and keeps
 * pending bids in a RecyclerView with a running summary. onCreate must run first, because it fills
 * the parsed models, the bids list and the adapter that the other methods use. validateAndSubmit
 * checks date, session, points, balance and panel, in that order, and passes an accepted panel to
 * a MotorCheck coroutine. The companion's addOrMergeBid builds a bid from the activity's public
 * fields and either merges it into a matching bid or appends it.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.ActionCallback
import ad.AmountTextWatcher
import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.PanelGroupModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import fb.PanelGroupData
import id.BackPressedCallback
import id.ItemClickListener
import id.PanelClickListener
import id.BidClickListener
import id.BidsUpdateListener
import id.MotorCheck
import utils.AppUtils
import kotlinx.coroutines.launch
import game.GameType
import databinding.PanelGroupBinding
import bid.BidAmountValidator
import bid.BidCalculator
import constants.ApiConstants
import ha.AlertType
import ha.MessageType
import j9.JsonParser
import k0.ViewUtils
import ni.CoroutineScopes
import nb.TextHelper
import oe.SuggestionAdapter
import rg.Logger
import x9.AccountHelper
import x9.RecyclerHelper
import java.util.ArrayList

/**
 * State lives in public mutable fields, which the companion's addOrMergeBid reads and writes
 * through the activity reference it receives.
 */
class PanelGroupActivity : BaseGamePlayActivity() {


    /**
     * Set the first time addOrMergeBid rejects a merged amount; while it is true, later rejections
     * in that method raise no further alert.
     */
    var alertShown: Boolean = false
    /**
     * Suggestion entries built in onCreate, one per panel across every group in
     * PanelGroupData.panelGroupMap, each starting with its flag false.
     */
    var panelGroupItems = arrayListOf<PanelGroupModel>()

    val logTag6 = "tagPenalGroup"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PanelGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The session defaults to "Close", so the session check in validateAndSubmit passes unless
        // the value is later cleared or set to "Game Type".
        gameSession = "Close"


        // Each extra is copied only when present, so a missing key keeps the field's default;
        // origin likewise falls back to its current value.
        if (intent.hasExtra("game_name")) {
            gameName = intent.getStringExtra("game_name").toString()
        }
        if (intent.hasExtra("KEY_PROVIDER_ID")) {
            providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        }
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_SUB_GAME_DATA")) {
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_EXTRA_GAME_ID_VALUES")) {
            gameIdValuesJson = intent.getStringExtra("KEY_EXTRA_GAME_ID_VALUES").toString()
        }
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            origin = intent.getIntExtra("KEY_WHERE_MAIN_GAME", origin)
        }


        // Parsing uses the raw strings just read; when an extra was absent, the field passed here
        // is still its empty default.
        homeGame = JsonParser.parseHomeGame(allGameData)
        starLineGame = JsonParser.parseStarLineGame(subGameData)


        gameIdValues = ArrayList()

            val parsedValues = JsonParser.parseGameIdValues(gameIdValuesJson)
        gameIdValues.addAll(parsedValues)
        if (gameIdValues.isNotEmpty()) {
            // Each scan stops at the first entry whose name matches exactly, so a duplicate name
            // keeps the earlier id and an absent name leaves that id empty.
            for (obj in gameIdValues) {
                if (obj.name == "Single Pana") {
                    val id = obj.id
                    singlePanaId = id
                    break
                }
            }

            for (obj in gameIdValues) {
                if (obj.name == "Double Pana") {
                    val id = obj.id
                    doublePanaId = id
                    break
                }
            }

            for (obj in gameIdValues) {
                if (obj.name == "Triple Pana") {
                    val id = obj.id
                    triplePanaId = id
                    break
                }
            }
        }
        userId = AppUtils.getUserId(this).toString()


        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 3))
        binding.incToolbar.navButton.setOnClickListener(PanelClickListener(this, 0))

        binding.incToolbar.titleText.text = gameName

        val activity: Activity = currentActivity()
        val toolbar = binding.incToolbar
        val homeGameName = homeGame?.name
        val list = pendingBids
        val gameName = gameName
        ViewUtils.bindToolbar(homeGameName, list, activity, toolbar, gameName)


        val toolbarBinding = binding.incToolbar
        balanceHelper.attach(this, toolbarBinding)

        currentActivity()

        // When panelHelper.isPrimaryInput accepts origin, the primary layout shows and the
        // secondary one is set to GONE; otherwise the reverse.
        val mode = origin
        val panelGroupBinding = binding.incPanelGroup
        val secondaryLayout = panelGroupBinding.secondaryLayout
        val primaryLayout = panelGroupBinding.primaryLayout

        if (panelHelper.isPrimaryInput(mode)) {
            primaryLayout.visibility = View.VISIBLE
            secondaryLayout.visibility = View.GONE
        } else {
            secondaryLayout.visibility = View.VISIBLE
            primaryLayout.visibility = View.GONE
        }



        val recyclerView = binding.recyclerView
        RecyclerHelper.setupLayout(this, recyclerView)
        attachBidPointWatcher(binding.incPanelGroup.pointsInput, gameKind)

        val username = providerId
        // Pickup dates are loaded for providerId; validateAndSubmit reads selectedPickupDate to
        // fill pickupDate10 and refuses to go on while that stays empty.
        loadGameDates(username, gameName, BidsUpdateListener(this))

        binding.incPanelGroup.addButton.setOnClickListener(PanelClickListener(this, 1))

        val submitButton = binding.incGameBidSubmit.submitButton
        AppUtils.setClickAction(submitButton, BidClickListener(this, 0))

        binding.backButton.setOnClickListener(PanelClickListener(this, 2))

        val pointsInput: EditText = binding.incPanelGroup.pointsInput
        CoroutineScopes.setOnDoneAction(pointsInput, ActionCallback(this, 15))

        panelGroupItems = ArrayList()

        // flatten() joins every group's panels into one list, so a panel listed in two groups also
        // appears twice among the suggestions.
        for (panel in PanelGroupData.panelGroupMap.values.flatten()) {
            panelGroupItems.add(PanelGroupModel(panel,false))
        }

        Logger.log(logTag6, panelGroupItems.size.toString())





        val adapter = SuggestionAdapter(this, panelGroupItems)
        binding.incPanelGroup.panelInput.setAdapter(adapter)

        // Suggestions appear after two typed characters, and the field accepts at most three,
        // matching the three-digit panel that validateAndSubmit requires.
        binding.incPanelGroup.panelInput.threshold=2
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        binding.incPanelGroup.panelInput.setFilters(filters)
        val itemClickListener = ItemClickListener(this, 2)
        binding.incPanelGroup.panelInput.setOnItemClickListener(itemClickListener)
        val panelInput: EditText = binding.incPanelGroup.panelInput
        val amountTextWatcher = AmountTextWatcher(this, 9)
        panelInput.addTextChangedListener(amountTextWatcher)
        // The same list instance is stored in bids and given to the adapter, so adding to bids
        // works on the list the adapter was built with; assigning a new list to bids would leave
        // the adapter holding the old one.
        val arrayList = arrayListOf<BidSubmitGameModel>()
        bids = arrayList
        bidsAdapter = SubGameMyBidsListAdapter(this, arrayList, BidsUpdateListener(this))
        val myBidsAdapter = bidsAdapter
        binding.recyclerView.adapter = myBidsAdapter
        // Called once here so the empty bid list starts hidden and the summary starts from no
        // bids.
        updateBidSubmitView()
        val submitRoot = binding.incGameBidSubmit.root
        hideViewWhenKeyboardHidden(submitRoot)


    }

    /**
     * Each failed check shows one alert and returns, so only the first failing rule is reported;
     * only a fully valid form reaches MotorCheck.
     */
    fun validateAndSubmit() {

        // Points are reset first, so an earlier value cannot survive an empty or unparsable entry.
        points = 0

        // Balance is read up front but acted on only after the date, session and points checks, so
        // those messages take priority over the low-balance dialog.
        val hasBalance: Boolean = AccountHelper.checkBalance(this)

        if (homeGame != null) {

            // gameId and pickupDate10 are refreshed only when their source models exist; otherwise
            // they keep whatever value they already had.
            if (starLineGame != null) {
                val id = starLineGame!!.id
                gameId = id.toString()
            }
            val type = homeGame?.type
            gameType12 = TextHelper.orDefault(type, "")
            if (selectedPickupDate != null) {
                val date = selectedPickupDate!!.date
                pickupDate10 = date.toString()
            }
        }
        val panelText = binding.incPanelGroup.panelInput.text.toString().trim()
        val pointsText = ViewUtils.readText(binding.incPanelGroup.pointsInput)
        if (!TextUtils.isEmpty(pointsText)) {
            // Non-numeric or out-of-range text gives 0, which the points check below refuses.
            points = pointsText.toIntOrNull() ?: 0
        }
        // orDefault turns a null into the empty string, so the emptiness test below handles both
        // cases.
        pickupDate10 = TextHelper.orDefault(pickupDate10, "")
        if (TextUtils.isEmpty(pickupDate10)) {
            val str = getString(com.evveza.R.string.please_pickup_date)
            showAlert(this, str)
            return
        }
        // The literal "Game Type" is treated the same as no selection.
        if (TextUtils.isEmpty(gameSession) || TextUtils.equals(gameSession, "Game Type")) {
            val str = getString(com.evveza.R.string.please_select_game_type)
            showAlert(this, str)
            return
        }
        if (TextUtils.isEmpty(pointsText)) {
            val str = getString(com.evveza.R.string.please_enter_points)
            showAlert(this, str)
            return
        }
        if (points <= 0) {
            val str = getString(com.evveza.R.string.please_enter_valid_points)
            showAlert(this, str)
            return
        }
        if (!hasBalance) {
            showLowBalanceDialog()
            return
        }


        // A panel must be exactly three digits
        var canProcess = panelText.length == 3

        // Any non-digit stops the scan and rejects the panel. For example, "12a" passes the length
        // test but fails at 'a', while "12" already fails on length.
        for (element in panelText) {
            val isDigit = element.isDigit()
            if (!isDigit) {
                canProcess = false
                break
            }
        }

        if (canProcess) {
            // Membership is checked against the same flattened data that feeds the suggestions, so
            // typed text must match a listed panel exactly.
            val items =
                PanelGroupData.panelGroupMap.values.flatten()

            val isKnownPanel = items.contains(panelText)

            if (isKnownPanel) {
                // MotorCheck runs on lifecycleScope, so the coroutine is cancelled when the
                // activity is destroyed.
                lifecycleScope.launch(block = MotorCheck(panelText, this))
            } else {
                val message = getString(com.evveza.R.string.panel_group_motor)
                showAlert(this, message)
            }
        } else {
            // A wrong length or a non-digit gives the same panel_group_motor message as an unknown
            // panel.
            val str = getString(com.evveza.R.string.panel_group_motor)
            showAlert(this, str)
        }
    }

    /**
     * Shows the bid list only when bids has at least one entry, and passes the current list to the
     * summary helper in every case.
     */
    fun updateBidSubmitView() {
        if (bids.isNotEmpty()) {
            binding.bidListLayout.visibility = View.VISIBLE
        } else {
            binding.bidListLayout.visibility = View.GONE
        }
        val bidSubmitBinding = binding.incGameBidSubmit
        bidSummaryHelper.updateSummary(this, bidSubmitBinding, bids)
    }


    companion object {
        const val NO_VALUE = 0
        /**
         * The new bid takes user, provider, date, points, game type, session and origin from the
         * activity, plus the given digit and amount. For example, "123" in session "Close" merges
         * into an existing "123"/"Close" entry, while "123" in "Open" is appended as a separate
         * bid.
         */
        fun addOrMergeBid(activity: PanelGroupActivity, digit: String, amount: String) {
            val userId = activity.userId
            val providerId = activity.providerId
            val pickupDate10 = activity.pickupDate10
            val points = activity.points
            val gameType12 = activity.gameType12
            val gameSession = activity.gameSession
            val origin = activity.origin
            val sessionValue = ApiConstants.sessionType(origin).value

            val newBid = BidSubmitGameModel(
                userId, providerId, digit, pickupDate10, points, amount,
                gameType12, gameSession, sessionValue, origin
            )
            // Only the first matching entry is taken, so each digit-session pair keeps a single
            // entry as long as every addition goes through here.
            val existingIndex = activity.bids.indexOfFirst { existing ->
                (existing.bidDigit == newBid.bidDigit && existing.gameSession == newBid.gameSession)

            }
            if (existingIndex != -1) {
                val newTotal = activity.bids[existingIndex].amount + newBid.amount
                val totalText = newTotal.toString()
                val kind = activity.gameKind
                val result = activity.validateBidAmountText(activity, totalText, kind)
                // Status 2 counts as accepted; any other result leaves the existing amount
                // unchanged.
                if (result.status == 2) {
                    activity.bids[existingIndex].amount = newTotal
                } else if (!activity.alertShown) {
                    activity.alertShown = true
                    activity.showBidAmountAlert(result)
                }
            } else {
                // This method neither notifies the adapter nor calls updateBidSubmitView, so the
                // caller has to refresh the list and summary.
                activity.bids.add(newBid)
            }
        }


        /**
         * Validation alerts from validateAndSubmit go through here with the GAME_ADD_MORE_BIDS
         * message type and the ALERT_NOPE alert type.
         */
        fun showAlert(activity: PanelGroupActivity, msg: String) {
            val alertType = AlertType.ALERT_NOPE
            BaseActivity.showAlert(
                activity, msg, MessageType.GAME_ADD_MORE_BIDS, alertType
            )
        }

    }

    /**
     * Assigned in onCreate; reading it any earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PanelGroupBinding
    var homeGame: HomeGameListModel? = null
    var starLineGame: StarLineGameModel? = null
    /**
     * Holds the points parsed in the last validateAndSubmit call, which addOrMergeBid copies into
     * each new bid.
     */
    var points = 0

    var gameName = ""
    var allGameData = ""
    var subGameData = ""
    var userId = ""
    var providerId = ""
    var gameId = ""
    var pickupDate10 = ""
    var gameType12 = ""
    var gameSession = ""
    /**
     * Also selects the input layout in onCreate and, through ApiConstants.sessionType, the session
     * value stored on each bid.
     */
    var origin: Int = 1
    var gameIdValues: ArrayList<GameIdValues> = arrayListOf()
    /**
     * Passed to the points watcher and to amount validation, tying both to panel-group rules.
     */
    val gameKind = GameType.PANEL_GROUP
    var singlePanaId: String = ""
    var doublePanaId: String = ""
    var triplePanaId: String = ""
    var bids: ArrayList<BidSubmitGameModel> = arrayListOf()
    /**
     * Created in onCreate around the same list instance as bids.
     */
    lateinit var bidsAdapter: SubGameMyBidsListAdapter
    var gameIdValuesJson = ""
    val balanceHelper: AccountBalanceDisplayHelper = AccountBalanceDisplayHelper()
    val panelHelper: BidAmountValidator = BidAmountValidator()
    val bidSummaryHelper: BidCalculator = BidCalculator()

}
