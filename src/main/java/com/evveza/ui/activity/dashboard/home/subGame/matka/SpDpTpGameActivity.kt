/*
 * Hosts a bidding screen where digits are chosen under SP, DP and TP checkboxes with a points
 * value, and queued bids are collected into a list before submission. onCreate reads intent
 * extras, parses them into game models and the three pana ids, then wires views, listeners, the
 * points watcher and the bid list adapter. addBid merges a new bid into bidSubmitList or appends
 * it, and updateBidSubmitView re-renders the submit panel from that list. validateAndSubmitBids
 * refreshes its fields from the inputs, checks them in a fixed order and launches
 * SubmitBidCoroutine2.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ha.AlertType
import ha.MessageType
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import bid.BidAmountValidator
import bid.BidCalculator
import callback.ActionCallback
import checkbox.CheckBoxGroupHelper
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.GameSpDpTpDigitModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import constants.ApiConstants
import ni.CoroutineScopes
import databinding.ActivitySpDpTpBinding
import game.BidPointResult
import game.GameType
import x9.AccountHelper
import x9.RecyclerHelper
import j9.JsonParser
import kotlinx.coroutines.launch
import listener.BackPressedCallback
import listener.BidCallbackLambda
import listener.ClickListenerLambda
import listener.SubmitBidCoroutine2
import listener.ToolbarLambda
import nb.TextHelper
import k0.ViewUtils
import k0.ViewUtils as ToolbarHelper

/**
 * Most state is held in public mutable fields because the companion functions and the helper
 * objects built with this activity read and write them directly.
 */
class SpDpTpGameActivity : BaseGamePlayActivity() {

    // ── Constants ───────────────────────────────────────────────
    companion object {
        /**
         * Used as the reset value for points and as the fallback when the points text does not
         * parse.
         */
        const val DEFAULT_INT_VALUE = 0

        // Adds a bid; a bid with the same digit and session gets the points added
        // to it instead, as long as the new total is still a valid bid amount.
        @JvmStatic
        fun addBid(activity: SpDpTpGameActivity, bidDigit: String, gameId: String) {
            // The model copies the activity's current field values at call time, so points,
            // pickupDate, gameType and closeText must already hold the values for this bid.
            val model = BidSubmitGameModel(
                activity.userId,
                activity.providerId,
                gameId,
                activity.pickupDate,
                activity.points,
                bidDigit,
                activity.gameType,
                activity.closeText,
                ApiConstants.fromValue(activity.mainGameSource).typeName,
                activity.mainGameSource
            )
            // Bids merge on digit plus session, so the same digit in a different session gets its
            // own entry.
            val index = activity.bidSubmitList.indexOfFirst {
                it.bidDigit == model.bidDigit && it.gameSession == model.gameSession
            }
            if (index != -1) {
                val existingAmount = activity.bidSubmitList[index].amount
                val totalAmount = model.amount + existingAmount
                // The combined total is validated, not the new points alone: an existing 50 plus a
                // new 30 is checked as "80".
                val result = activity.validateBidAmountText(activity, totalAmount.toString(), activity.subGameType)
                if (result == BidPointResult.BID_POINT_VALID) {
                    activity.bidSubmitList[index].amount = totalAmount
                    return
                }
                // Once alertShown is true, later rejected merges return without any alert.
                if (!activity.alertShown) {
                    activity.alertShown = true
                    activity.showBidAmountAlert(result)
                }
                // A rejected merge leaves the existing amount unchanged and adds no new entry.
                return
            }
            // addBid does not refresh any view; updateBidSubmitView re-renders the submit panel
            // from bidSubmitList.
            activity.bidSubmitList.add(model)
        }

        /**
         * Every input check in validateAndSubmitBids reports its failure through this snackbar.
         */
        @JvmStatic
        fun showAlert(activity: SpDpTpGameActivity, message: String) {
            activity.showSnackAlert(
                message = message,
                messageType = MessageType.GAME_ADD_MORE_BIDS,
                alertType = AlertType.ALERT_NOPE
            )
        }
    }

    // ── UI Bindings & Fields ────────────────────────────────────
    lateinit var binding: ActivitySpDpTpBinding
    /**
     * At least one of these three flags must be true, or validateAndSubmitBids stops with the
     * checkbox alert.
     */
    var spSelected = false
    var dpSelected = false
    var tpSelected = false
    var alertShown = false

    /**
     * Reset to 0 at the start of each validateAndSubmitBids, then parsed from the points field;
     * addBid copies it into each new model.
     */
    var points = DEFAULT_INT_VALUE
    var gameName = ""
    var allGameData = ""
    var subGameData = ""
    var userId: String = ""
    var providerId: String = ""
    var pickupDate: String = ""
    var gameType: String = ""
    var closeText: String = ""

    // Main/Special game source flag passed in via intent
    var mainGameSource: Int = 1

    // ── Model / Data Hooks ──────────────────────────────────────
    var gameListModel: HomeGameListModel? = null
    /**
     * Filled in onCreate by parsing the JSON strings read from the intent.
     */
    var starLineGameModel: StarLineGameModel? = null
    var gameIdValues = ArrayList<GameIdValues>()
    var gameIdValuesJson: String = ""

    // -----------------------------------------------------------------------
    // Game ID slots — pana ids taken from the game id list passed in the intent
    // -----------------------------------------------------------------------
    var singlePanaId = ""   // id of "Single Pana" game type
    /**
     * Each of these ids stays empty when the id list has no entry with that exact name.
     */
    var doublePanaId  = ""  // id of "Double Pana" game type
    var triplePanaId  = ""  // id of "Triple Pana" game type

    var bidSubmitList = ArrayList<BidSubmitGameModel>()
    var myBidsAdapter: SubGameMyBidsListAdapter? = null

    // ── Helper instances ────────────────────────────────────────
    val bidSubmitHelper   = BidCalculator()
    val gameViewHelper    = BidAmountValidator()
    val subGameType       = GameType.SP_DP_TP
    val accountBalanceDisplayHelper = AccountBalanceDisplayHelper()
    val checkBoxHelper = CheckBoxGroupHelper()
    /**
     * Joined into tvSelectedDigit by updateSelectedDigitsText; it must be non-empty before bids
     * can be submitted.
     */
    var selectedDigits = ArrayList<GameSpDpTpDigitModel>()

    // ── Lifecycle ───────────────────────────────────────────────
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpDpTpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With this default, the "Game Type" check in validateAndSubmitBids passes unless another
        // value is assigned.
        closeText = "Close"

        // A field is only overwritten when its extra is present; if the extra is present but
        // getStringExtra returns null, toString() stores the text "null".
        if (intent.hasExtra("game_name")) gameName = intent.getStringExtra("game_name").toString()
        if (intent.hasExtra("KEY_PROVIDER_ID")) providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        if (intent.hasExtra("KEY_SUB_GAME_DATA")) subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        if (intent.hasExtra("KEY_EXTRA_GAME_ID_VALUES")) gameIdValuesJson = intent.getStringExtra("KEY_EXTRA_GAME_ID_VALUES").toString()
        // When the extra is absent, mainGameSource keeps its default of 1.
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) mainGameSource = intent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameSource)

        gameListModel = JsonParser.parseHomeGame(allGameData)
        starLineGameModel = JsonParser.parseStarLineGame(subGameData)
        // The parsed ids are copied into a fresh ArrayList, replacing the field's initial empty
        // list.
        gameIdValues = ArrayList<GameIdValues>().apply { addAll(JsonParser.parseGameIds(gameIdValuesJson)) }

        // ── Extract Single/Double/Triple Pana IDs ─────────────────────────────
        if (gameIdValues.isNotEmpty()) {
            // firstOrNull takes the first entry whose name matches exactly, so later duplicates
            // are ignored.
            gameIdValues.firstOrNull { it.name == "Single Pana" }?.let { singlePanaId = it.id }
            gameIdValues.firstOrNull { it.name == "Double Pana" }?.let { doublePanaId = it.id }
            gameIdValues.firstOrNull { it.name == "Triple Pana" }?.let { triplePanaId = it.id }
        }
        // ───────────────────────────────────────────────────────

        userId = ViewUtils.getUserId(this).toString()

        // Handle back press via OnBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(
            this, 10
        ))

        binding.incToolbar.imgStart.setOnClickListener(ClickListenerLambda(this, 0))
        binding.incToolbar.txtTitle.text = gameName

        // Toolbar header and balance
        val ag = currentActivity()
        ToolbarHelper.setupHeader(gameListModel?.name, pendingBids, ag, binding.incToolbar, gameName)
        accountBalanceDisplayHelper.attach(this, binding.incToolbar)

        // ── Configure View Based on Mode ──
        currentActivity()
        val gb = binding.incSpDpTp
        val spDigitPanelView = gb.layoutSpDigit
        val standardInputContainer = gb.layoutInputContainer

        // Special mode shows the digit panel and hides the standard input container; any other
        // source does the reverse.
        if (gameViewHelper.isSpecialMode(mainGameSource)) {
            standardInputContainer.setVisibility(View.GONE)
            spDigitPanelView.setVisibility(View.VISIBLE)
        } else {
            standardInputContainer.setVisibility(View.VISIBLE)
            spDigitPanelView.setVisibility(View.GONE)
        }

        // default unchecked
        spSelected = false; dpSelected = false; tpSelected = false

        // Bind checkbox helpers
        checkBoxHelper.bindSp(this, binding.incSpDpTp.incCheckBoxSp)
        checkBoxHelper.bindDp(this, binding.incSpDpTp.incCheckBoxDp)
        checkBoxHelper.bindTp(this, binding.incSpDpTp.incCheckBoxTp)

        binding.incSpDpTp.incCheckBoxSp.checkBox.setOnClickListener(ClickListenerLambda(this, 4))
        binding.incSpDpTp.incCheckBoxDp.checkBox.setOnClickListener(ClickListenerLambda(this, 5))
        binding.incSpDpTp.incCheckBoxTp.checkBox.setOnClickListener(ClickListenerLambda(this, 6))

        selectedDigits = ArrayList()

        // Setup RecyclerView
        val recyclerView = binding.rvMyBids
        RecyclerHelper.setup(this, recyclerView)


        // Bid points input watcher
        attachBidPointWatcher(binding.incSpDpTp.etPoints, this.subGameType)

        // Load date data
        loadGameDates(providerId, gameName, BidCallbackLambda(this))

        // Action mapping
        binding.incSpDpTp.layoutPickDate.setOnClickListener(ClickListenerLambda(this, 1))
        binding.incSpDpTp.layoutSelectClosePanel.setOnClickListener(ClickListenerLambda(this, 2))

        updateSelectedDigitsText()

        // View setup
        ViewUtils.setupAction(binding.incGameBidSubmit.containerSubmit, ToolbarLambda(this, 2))

        binding.imgDigitViewBtn.setOnClickListener(ClickListenerLambda(this, 3))

        CoroutineScopes.attachCallback(binding.incSpDpTp.etPoints, ActionCallback(this, 19))

        // Setup My Bids RecyclerView
        bidSubmitList = ArrayList<BidSubmitGameModel>()
        myBidsAdapter = SubGameMyBidsListAdapter(this, bidSubmitList, BidCallbackLambda(this))
        binding.rvMyBids.adapter = myBidsAdapter

        // The list is empty at this point, so the submit layout starts hidden.
        updateBidSubmitView()
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    // ── Validation ──────────────────────────────────────────────
    fun validateAndSubmitBids() {
        // Resetting first keeps a value from an earlier attempt from carrying over when the field
        // is empty.
        points = DEFAULT_INT_VALUE
        // The balance is read up front, but it is only acted on after all input checks, so input
        // errors are reported before the low-balance dialog.
        val hasBalance = AccountHelper.hasSufficientBalance(this)

        val gameListModel = this.gameListModel
        if (gameListModel != null) {
            gameType = TextHelper.valueOrDefault(gameListModel.type, "")
            // pickupDate is refreshed only when both gameListModel and a selected date exist;
            // otherwise it keeps its previous value.
            val dateModel = selectedPickupDate
            if (dateModel != null) pickupDate = dateModel.date.toString()
        }

        val pointsString = ToolbarHelper.textOf(binding.incSpDpTp.etPoints)
        // Text that is not a whole number in Int range, for example "12a" or "99999999999",
        // leaves points at the default.
        if (!TextUtils.isEmpty(pointsString)) points = pointsString.toIntOrNull() ?: DEFAULT_INT_VALUE

        pickupDate = TextHelper.valueOrDefault(pickupDate, "")
        // The checks run in this order: date, game type, empty points, positive points, checkbox,
        // digits, balance. The first failure shows its message and returns.
        if (TextUtils.isEmpty(pickupDate)) {
            showAlert(this, getString(R.string.please_pickup_date)); return
        }

        if (TextUtils.isEmpty(closeText) || TextUtils.equals(closeText, "Game Type")) {
            showAlert(this, getString(R.string.please_select_game_type)); return
        }

        if (TextUtils.isEmpty(pointsString)) {
            showAlert(this, getString(R.string.please_enter_points)); return
        }

        // This rejects "0", negative numbers and text that failed to parse, because those leave
        // points at 0 or below.
        if (points <= 0) {
            showAlert(this, getString(R.string.please_enter_valid_points)); return
        }

        if (!spSelected && !dpSelected && !tpSelected) {
            showAlert(this, getString(R.string.please_select_sp_dp_tp_checkbox)); return
        }

        if (selectedDigits.isEmpty()) {
            showAlert(this, getString(R.string.please_select_sp_dp_tp_bid_digit)); return
        }

        if (!hasBalance) {
            showLowBalanceDialog()
            return
        }

        // These lists are created empty here and passed, together with the activity, to
        // SubmitBidCoroutine2 in the activity's coroutine scope.
        val singleBids = ArrayList<BidSubmitGameModel>()
        val doubleBids = ArrayList<BidSubmitGameModel>()
        val tripleBids = ArrayList<BidSubmitGameModel>()

        // Submit the bids in a coroutine
        CoroutineScopes.activityScope(this).launch(
            block = SubmitBidCoroutine2(
                this, singleBids, doubleBids, tripleBids
            )
        )
    }

    // -----------------------------------------------------------------------
    // UI update helpers
    // -----------------------------------------------------------------------
    fun updateBidSubmitView() {
        // The submit layout is visible only while at least one bid is queued.
        if (bidSubmitList.isNotEmpty()) binding.layoutBidSubmit.setVisibility(
            View.VISIBLE
        ) else binding.layoutBidSubmit.setVisibility(View.GONE)

        bidSubmitHelper.renderSubmit(
            this,
            binding.incGameBidSubmit,
            bidSubmitList
        )
    }

    /**
     * For example, digits 123 and 456 produce "123, 456", and an empty selection clears the text.
     */
    fun updateSelectedDigitsText() {
        val sb = StringBuilder()
        if (!selectedDigits.isEmpty()) {
            for (i in selectedDigits.indices) {
                sb.append(selectedDigits[i].panaNo)
                // The separator is skipped after the last digit, so no trailing comma is left.
                if (i != selectedDigits.size - 1) sb.append(", ")
            }
        }
        binding.incSpDpTp.tvSelectedDigit.text = sb.toString()
    }

}
