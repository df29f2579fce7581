/*
 * Collects and submits choice-pana bids for the single, double and triple pana categories.
 * onCreate inflates the layout and presets the session type, then calls intentExtra to read and
 * parse the launch extras, then calls initComponent to wire the views, listeners and the bid list.
 * That order matters because initComponent reads gameName, gameListModel and mainGameId. On
 * submit, submitBid reads the form and validates it in a fixed order, then hands the three digit
 * fields to SubmitBidCoroutine. addOrMergeBid builds bids from the activity's current fields into
 * bidList, the same list the adapter shows, and refreshBidSubmit syncs the summary views with that
 * list.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import callback.ActionCallback
import callback.BackPressCallback

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseGamePlayActivity

import listener.AmountTextWatcher
import listener.BidChangeCallback
import listener.ClickListener2
import listener.SubmitBidCoroutine
import listener.ViewListener

import game.BidPointResult
import game.GameType

import extension.setOnEditorAction

import databinding.ActivityChoicePanaBinding

import ha.AlertType
import ha.MessageType

import bid.BidAmountValidator
import bid.BidCalculator

import constants.ApiConstants

import j9.JsonParser

import nb.TextHelper

import checkbox.CheckBoxGroupHelper

import x9.AccountHelper.AccountBalanceChecker
import x9.RecyclerHelper

import k0.ViewUtils

import common.displayDate
import common.onProtectedClick

import kotlinx.coroutines.launch

class ChoicePanaSpDpActivity : BaseGamePlayActivity() {
    lateinit var binding: ActivityChoicePanaBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChoicePanaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Presetting the session here means the game-type check in submitBid passes unless
        // something later clears this value or sets it to "Game Type".
        selectedGameType = "Close"
        intentExtra()
        initComponent()
    }
    lateinit var subGameBidsAdapter: SubGameMyBidsListAdapter
    /**
     * These three flags start false and are reset again in initComponent, and submitBid refuses to
     * submit unless at least one of them is true.
     */
    var spChecked = false
    var dpChecked = false
    var tpChecked = false
    /**
     * Set to true the first time a merged amount fails validation, and nothing in this class
     * resets it, so that alert appears at most once per activity instance.
     */
    var alertShown = false
    var gameListModel: HomeGameListModel? = null
    var starLineGame: StarLineGameModel? = null
    /**
     * Holds the amount parsed by the latest submitBid, which resets it to 0 first, and
     * addOrMergeBid reads it as the new bid's amount.
     */
    var points = 0
    var gameName = ""
    var allGameJson = ""
    var subGameJson = ""
    var sessionDate = ""
    var providerId = ""
    var gameDate = ""
    var gameType4 = ""
    var selectedGameType = ""
    /**
     * Defaults to 1 when the launching intent has no KEY_WHERE_MAIN_GAME extra, and it drives both
     * the layout choice and the session name attached to each bid.
     */
    var mainGameId = 1
    val panaHelper = BidAmountValidator()
    var gameIdValues: ArrayList<GameIdValues> = arrayListOf()
    var gameIdValuesJson = ""
    /**
     * These three ids stay empty unless the parsed game id list contains an entry whose name
     * matches exactly.
     */
    var singlePanaGameId = ""
    var doublePanaGameId = ""
    var triplePanaGameId = ""
    /**
     * Mutated in place by addOrMergeBid and shared by reference with the adapter, so reassigning
     * it after initComponent would leave the adapter showing the old list.
     */
    var bidList: ArrayList<BidSubmitGameModel> = arrayListOf()
    val panaSumCalculator = BidCalculator()
    val gameTypeEnum = GameType.CHOICE_PANA_SP_DP
    val balanceHelper = AccountBalanceDisplayHelper()
    val checkBoxHelper = CheckBoxGroupHelper()
    private fun intentExtra() {
        // Extract data passed from previous activity
        intent.run {
            // Screen title
            if (hasExtra("game_name")) {
                gameName = intent.getStringExtra("game_name").toString()
            }
            if (hasExtra("KEY_PROVIDER_ID")) {
                providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
            }
            if (hasExtra("KEY_ALL_GAME_DATA")) {
                allGameJson = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
            }
            if (hasExtra("KEY_SUB_GAME_DATA")) {
                subGameJson = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
            }
            if (hasExtra("KEY_EXTRA_GAME_ID_VALUES")) {
                gameIdValuesJson = intent.getStringExtra("KEY_EXTRA_GAME_ID_VALUES").toString()
            }
            if (hasExtra("KEY_WHERE_MAIN_GAME")) {
                // Passing the current value as the default keeps 1 if the extra is stored with a
                // different type.
                mainGameId = intent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameId)
            }

            // Parse the JSON data to objects
            gameListModel = JsonParser.parseHomeGame(allGameJson)
            starLineGame = JsonParser.parseStarLine(subGameJson)
            // Copies the parsed ids into a fresh mutable list owned by this activity.
            gameIdValues = ArrayList<GameIdValues>().apply {
                addAll(JsonParser.parseGameIds(gameIdValuesJson))
            }

            if (gameIdValues.isNotEmpty()) {
                // find returns the first entry with an exactly equal name, so a differently
                // spelled or cased name leaves the id empty.
                gameIdValues.find { it.name == "Single Pana" }?.let {
                    singlePanaGameId = it.id
                }
                gameIdValues.find { it.name == "Double Pana" }?.let {
                    doublePanaGameId = it.id
                }
                gameIdValues.find { it.name == "Triple Pana" }?.let {
                    triplePanaGameId = it.id
                }
            }
        }
    }
    private fun initComponent() {
        sessionDate = "${displayDate(this)}"
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 24))
        binding.incToolbar.imgBack.setOnClickListener(ClickListener2(this, 0))
        binding.incToolbar.toolBarTitle.text = gameName
        ViewUtils.setupToolbar(gameListModel?.name, pendingBids, currentActivity(), binding.incToolbar, gameName)
        balanceHelper.attach(this,binding.incToolbar)
        currentActivity()
        binding.incChoicePana.run {
            // One branch shows only parseSingleSessionMain, and the other shows singlePanaView and
            // mirrorOfJackpot together.
            if (panaHelper.usesSingleView(mainGameId)) {
                mirrorOfJackpot.visibility = View.GONE
                parseSingleSessionMain.visibility = View.VISIBLE
                singlePanaView.visibility = View.GONE
            } else {
                singlePanaView.visibility = View.VISIBLE
                mirrorOfJackpot.visibility = View.VISIBLE
                parseSingleSessionMain.visibility = View.GONE
            }
        }
        spChecked = false
        dpChecked = false
        tpChecked = false

        checkBoxHelper.setupSpCheckBox(this, binding.incChoicePana.incCheckBoxSp)
        checkBoxHelper.setupDpCheckBox(this, binding.incChoicePana.incCheckBoxDp)
        checkBoxHelper.setupTpCheckBox(this, binding.incChoicePana.incCheckBoxTp)
        binding.incChoicePana.incCheckBoxSp.checkBox.setOnClickListener(ClickListener2(this, 3))
        binding.incChoicePana.incCheckBoxDp.checkBox.setOnClickListener(ClickListener2(this, 4))
        binding.incChoicePana.incCheckBoxTp.checkBox.setOnClickListener(ClickListener2(this, 5))

        RecyclerHelper.setup(this, binding.bidRecycler)
        // Each of the three digit fields accepts at most one character, so each one contributes at
        // most a single digit to a submission.
        binding.incChoicePana.pana.filters = arrayOf(InputFilter.LengthFilter(1))
        binding.incChoicePana.aLaItem.filters = arrayOf(InputFilter.LengthFilter(1))
        binding.incChoicePana.jodiItem.filters = arrayOf(InputFilter.LengthFilter(1))
        binding.incChoicePana.pana.addTextChangedListener(AmountTextWatcher(this, 0))
        binding.incChoicePana.aLaItem.addTextChangedListener(AmountTextWatcher(this, 1))
        binding.incChoicePana.jodiItem.addTextChangedListener(AmountTextWatcher(this, 2))
        attachBidPointWatcher(binding.incChoicePana.tenForOne, gameTypeEnum)

        loadGameDates(providerId, gameName,  BidChangeCallback(this))

        binding.incChoicePana.addButton.setOnClickListener(ClickListener2(this, 1))
        binding.incGameBidSubmit.submitBidButton.onProtectedClick(ViewListener(this, 0))
        binding.submitButton.setOnClickListener(ClickListener2(this, 2))
        binding.incChoicePana.tenForOne.setOnEditorAction(ActionCallback(this, 7))

        // Initialize bid list and adapter
         bidList = ArrayList()
        subGameBidsAdapter =
            SubGameMyBidsListAdapter(this, bidList, BidChangeCallback(this))
        binding.bidRecycler.adapter = subGameBidsAdapter
        // On first run the list is empty, so this call hides the bid list container and binds an
        // empty summary.
        refreshBidSubmit()
        binding.incGameBidSubmit.root.run { hideViewWhenKeyboardHidden(this) }

    }
    fun refreshBidSubmit(){
        if (bidList.isNotEmpty()) binding.bidListContainer.visibility = View.VISIBLE else binding.bidListContainer.visibility = View.GONE
        // Recomputes the summary from the list as it is now, so call this after every change to
        // bidList.
        panaSumCalculator.bindBidSummary(this, binding.incGameBidSubmit, bidList)
    }
    fun showGameAlert(message: String) {
        showSnackAlert(
            message = message,
            messageType = MessageType.GAME_ADD_MORE_BIDS,
            alertType = AlertType.ALERT_NOPE
        )
    }
    fun submitBid() {
        // Check if user has sufficient balance to place the bid
        val balance = AccountBalanceChecker.hasBalance(this)
        // Resetting this stops an amount from an earlier submission from carrying over when the
        // field is now empty.
        points = 0
        // Populate game type and date
        gameListModel?.let { model ->
            gameType4 = TextHelper.orDefault(model.type, "")
            // gameDate changes only when both the model and a picked date exist; otherwise it
            // keeps its earlier value.
            selectedPickupDate?.let { gameDate = "${it.date}" }
        }
        var enteredPoints = ""
        var panaDigit: String = ""
        var bPraseSingle: String = ""
        var jodi: String = ""

            enteredPoints = ViewUtils.textOf(binding.incChoicePana.tenForOne)
            if (!TextUtils.isEmpty(enteredPoints)) {
                // Non-numeric text becomes 0. For example, "12a" passes the empty check below but
                // then fails the points <= 0 check.
                points = enteredPoints.toIntOrNull() ?: 0
            }
            gameDate = TextHelper.orDefault(gameDate, "")
            panaDigit = ViewUtils.textOf(binding.incChoicePana.pana)
            bPraseSingle = ViewUtils.textOf(binding.incChoicePana.aLaItem)
            jodi = ViewUtils.textOf(binding.incChoicePana.jodiItem)

        val isAnyDigitEntered = !TextUtils.isEmpty(panaDigit) || !TextUtils.isEmpty(bPraseSingle) || !TextUtils.isEmpty(jodi)
        // Validate date, game type, digit, points
        when {
            TextUtils.isEmpty(gameDate) -> {
                showGameAlert(getString(R.string.please_pickup_date))
                return
            }

            TextUtils.isEmpty(selectedGameType) || TextUtils.equals(selectedGameType, "Game Type") -> {
                showGameAlert(getString(R.string.please_select_game_type))
                return
            }

            (!spChecked && !dpChecked && !tpChecked) -> {
                showGameAlert(getString(R.string.please_select_sp_dp_tp_checkbox))
                return
            }

            (!isAnyDigitEntered )-> {
                showGameAlert(getString(R.string.please_enter_at_least_one_digit))
                return
            }

            TextUtils.isEmpty(enteredPoints) -> {
                showGameAlert(getString(R.string.please_enter_points))
                return
            }

            points <= 0 -> {
                showGameAlert(getString(R.string.please_enter_valid_points))
                return
            }

            !balance -> {
                showLowBalanceDialog() // Show balance warning dialog
                return
            }

            // The required balance is the sum of the queued bids plus the entered points. For
            // example, queued bids worth 50 plus 20 points checks for 70.
            !AccountBalanceChecker.hasSufficientBalance(this, panaSumCalculator.totalAmount(bidList) + points) -> {
                showLowBalanceDialog()
                return
            }
            else -> lifecycleScope.launch(
                block = SubmitBidCoroutine(this@ChoicePanaSpDpActivity, panaDigit, bPraseSingle, jodi)
            )
        }
    }
    /**
     * Reads points, gameDate, gameType4 and selectedGameType from the activity, so submitBid must
     * set them before this runs. The method does not refresh any view.
     */
    fun addOrMergeBid(
        digit: String,
        gameTypeId: String
    ) {
        val newBid = BidSubmitGameModel(
            ViewUtils.getUserId(this),
            providerId,
            gameTypeId,
            gameDate,
            points,
            digit,
            gameType4,
            selectedGameType,
            ApiConstants.sessionInfo(
                mainGameId
            ).name,
            mainGameId
        )

        // An existing bid on the same digit and session gets its amount increased
        val existingIndex = bidList.indexOfFirst {
            it.bidDigit == newBid.bidDigit && it.gameSession == newBid.gameSession
        }

        if (existingIndex != -1) {

            val existingAmount = bidList[existingIndex].amount.toInt()
            val newAmount = newBid.amount.toInt()
            // Existing 100 plus new 50 gives 150, which must pass validateBidAmountText before it
            // replaces the stored amount.
            val totalAmount = existingAmount + newAmount

            val result = validateBidAmountText(this, totalAmount.toString(), gameTypeEnum)

            if (result.code == BidPointResult.BID_POINT_VALID.code) {
                // The existing entry is updated in place and newBid is dropped, so the earlier bid
                // keeps its original fields apart from the amount.
                bidList[existingIndex].amount = totalAmount

            } else {
                if (!alertShown) {
                    alertShown = true
                    showBidAmountAlert(result)
                }
            }
        } else {
            // A digit and session pair not yet in the list is appended as a separate bid.
            bidList.add(newBid)
        }
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0
    }
}
