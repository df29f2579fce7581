/*
 * Runs the red bracket betting screen. onCreate reads the intent extras, parses the game models,
 * wires up the inputs and binds `bidList` to `myBidsAdapter`. The submit button runs
 * `validateAndAddBid`, which checks the date, the session, the points and the balance. In bracket
 * mode it also checks the typed bracket against `RedBracketValues`, then adds the bid or merges it
 * into an existing one. When `isSingleDigitMode` is true, it instead queues every bracket through
 * `BidFlow.addPoints`. Both paths end in `resetInputs`, which sorts the list, clears the fields
 * and refreshes the summary and the adapter.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.ActionCallback
import ad.AmountTextWatcher

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.RedBracketModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity

import fb.RedBracketValues

import id.ActivityCallback
import id.BackPressedCallback
import id.IndexedClickListener
import id.ItemClickListener

import java.util.ArrayList
import java.util.Locale

import k0.getUserId
import k0.onThrottledClick

import kotlinx.coroutines.launch

import game.BidPointResult
import game.GameType

import ni.afterTextChangedListener

import databinding.ActivityRedBracketGameBinding

import ha.AlertType
import ha.MessageType

import x9.AccountHelper.AccountBalanceChecker
import x9.RecyclerHelper
import pe.RedBracketSuggestionAdapter
import sb.CheckBoxHelper
import bid.BidCalculator
import fa.ApiConfig
import k0.ViewUtils
import j9.JsonParser
import nb.TextHelper

class RedBracketGameActivity : BaseGamePlayActivity() {
    /**
     * Assigned in onCreate, so every method that touches views must only run after onCreate has
     * inflated the layout.
     */
    internal lateinit var binding: ActivityRedBracketGameBinding

    // String Data
    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var userId: String = ""
    private var providerId: String = ""
    /**
     * Filled from `starLineGameModel` on each submit and copied into every bid built here or
     * passed to `BidFlow`.
     */
    internal var starLineGameId: String = ""
    internal var pickupDate11: String = ""
    private var gameTypeCode: String = ""
    /**
     * Set in onCreate to "Open" when `mainGameSource` is 3 and to "Close" otherwise. Validation
     * rejects an empty value and the "Game Type" placeholder.
     */
    internal var gameSession: String = ""

    // INT Data
    private var mainGameSource = 1

    // List Data
    internal var bidList = ArrayList<BidSubmitGameModel>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var gameListModel: HomeGameListModel? = null
    private var starLineGameModel: StarLineGameModel? = null
    /**
     * Holds the last parsed points and becomes -1 when the text is not an integer. `addBid` reads
     * this field rather than the model's amount when merging, so it must be set before `addBid`
     * runs.
     */
    internal var points: Int = DEFAULT_VALUE
    internal var myBidsAdapter: SubGameMyBidsListAdapter? = null
    /**
     * Limits the bid-amount alert in `addBid` to one showing until the flag is cleared again
     * before the next bracket-mode add.
     */
    internal var isWarningShown = false

    // Helper instances
    private val bidTotalHelper = BidCalculator()

    // single digit or not check box mode 
    internal var isSingleDigitMode: Boolean = false

    // helper instances to manage ui component 
    private val checkBoxHelper = CheckBoxHelper()

    var subGameType: GameType = GameType.RED_BRACKETS
    private val logTag7 = "tagRedBracket"

    private val accountBalanceHelper = AccountBalanceDisplayHelper();

    /**
     * Every validation failure goes through this helper as a single alert.
     */
    private fun showErrorMessage(message: String) {
        BaseActivity.showAlert(this, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE)
    }

    /**
     * Single digit mode bets on every bracket, so the bracket field is hidden and focus moves
     * straight to points.
     */
    internal fun updateInputVisibility() {
        if (isSingleDigitMode) {
            binding.layoutGameInput.layoutRedBracket.visibility = View.GONE
            // Focus the points input
            binding.layoutGameInput.etPoints.requestFocus()
        } else {
            binding.layoutGameInput.layoutRedBracket.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the My Bids section only when the list has entries, then recalculates the totals shown
     * in the submit bar from the same list.
     */
    internal fun refreshBidList() {
        if (bidList.isNotEmpty())
            binding.layoutMyBids.visibility = View.VISIBLE
        else
            binding.layoutMyBids.visibility = View.GONE

        bidTotalHelper.updateSummary(this, binding.incGameBidSubmit, bidList);
    }

    internal fun validateAndAddBid() {
        // check my balance
        val isMatkaBalanceSufficient = AccountBalanceChecker.isBalanceAvailable(this@RedBracketGameActivity)

        // These copies happen only for non-null models, so otherwise the values from the previous
        // submit are kept.
        if (gameListModel != null) gameTypeCode = TextHelper.orDefault(gameListModel?.type, "")
        if (starLineGameModel != null) starLineGameId = starLineGameModel?.id ?: ""
        if (selectedPickupDate != null) pickupDate11 = selectedPickupDate?.date ?: ""

        // Get input values
        val redBracket =
            binding.layoutGameInput.etRedBracket.text.toString().trim()
        val pointsStr =
            binding.layoutGameInput.etPoints.text.toString().trim()

        val redBracketInt = redBracket.toIntOrNull()
        // For example, "12a" becomes -1 and fails the positive-points check below. Empty text is
        // reported separately first.
        points = pointsStr.toIntOrNull() ?: -1
        pickupDate11 = TextHelper.orDefault(pickupDate11, "")

        // Validation
        if (pickupDate11.isEmpty()) {
            showErrorMessage(getString(R.string.please_pickup_date))
            return
        }
        // "Game Type" is treated as the unselected placeholder.
        if (gameSession.isEmpty() || gameSession == "Game Type") {
            showErrorMessage(getString(R.string.please_select_game_type))
            return
        }

        // This branch skips the bracket checks and the cumulative balance check; it only asks
        // whether any balance is available.
        if (isSingleDigitMode) {
            val isMatkaBalanceSufficientSingleDigit =
                AccountBalanceChecker.isBalanceAvailable(this@RedBracketGameActivity)

            if (pointsStr.isEmpty()) {
                showErrorMessage(getString(R.string.please_enter_points))
                return
            }
            if (points <= 0) {
                showErrorMessage(getString(R.string.please_enter_valid_points))
                return
            }
            if (!isMatkaBalanceSufficientSingleDigit) {
                showLowBalanceDialog()
                return
            }
            // `placeBids` suspends, so it runs in a coroutine and this method returns at once.
            lifecycleScope.launch { placeBids() }
            return
        }

        if (redBracket.isEmpty()) {
            showErrorMessage(getString(R.string.please_enter_red_bracket))
            return
        }
        if (pointsStr.isEmpty()) {
            showErrorMessage(getString(R.string.please_enter_points))
            return
        }
        if (points <= 0) {
            showErrorMessage(getString(R.string.please_enter_valid_points))
            return
        }
        if (!isMatkaBalanceSufficient) {
            showLowBalanceDialog()
            return
        }

        // Reset warning flag for new input
        isWarningShown = false

        // The trimmed text must equal an entry of either list exactly as a string; anything else
        // is rejected below.
        val isSingleDigit = redBracket in RedBracketValues.singleDigits
        val isDoubleDigit = redBracket in RedBracketValues.doubleDigits

        if (!isSingleDigit && !isDoubleDigit) {
            showErrorMessage(getString(R.string.enter_valid_red_bracket))
            return
        }


        // Checks the existing total plus the new points together. For example, if queued bids
        // total 300 and 50 is entered, a balance of 350 is required.
        val totalRequired = AccountBalanceChecker.hasEnoughBalance(
            this,
            bidTotalHelper.totalAmount(bidList) + points
        )
        if (!totalRequired) {
            showLowBalanceDialog()
            return
        }


        // Supplies the session code stored in the bid for the current `mainGameSource`.
        val sourceConfig = ApiConfig.fromSource(mainGameSource)

        // Create bid model
        val bid = BidSubmitGameModel(
            userId,
            providerId,
            starLineGameId,
            pickupDate11,
            points,
            redBracket,
            gameTypeCode,
            gameSession,
            sourceConfig.sessionCode,
            mainGameSource
        )

        // Add to list
        addBid(bid)
        // Only reached after a successful validation, so invalid input stays in the fields for
        // correction.
        resetInputs()
    }

    /** Queues every red bracket with the points entered (the all-brackets mode). */
    private suspend fun placeBids() {
        // Walks single digits, then double digits. The first null result from `addPoints` stops
        // the loop, and brackets already queued remain in the list.
        for (bracket in RedBracketValues.singleDigits + RedBracketValues.doubleDigits) {
            gameplay.BidFlow.addPoints(
                this, bidList, bracket, points.toString(), subGameType, gameSession, pickupDate11, starLineGameId
            ) ?: break
        }
        resetInputs()
    }

    internal fun resetInputs() {
        // Sort bidList before clearing
        if (bidList.isNotEmpty()) {
            // Sorted in place, so the adapter holding this same list shows the bids ordered by
            // `bidDigit`.
            bidList.sortBy { it.bidDigit }
        }
        binding.layoutGameInput.etPoints.setText("")
        // In single digit mode the bracket field is hidden, so only points are cleared.
        if (isSingleDigitMode) binding.layoutGameInput.etPoints.requestFocus()
        else {
            binding.layoutGameInput.etRedBracket.setText("")
            binding.layoutGameInput.etRedBracket.requestFocus()
        }
        refreshBidList()
        // The list is changed in place rather than replaced, so the adapter must be told to
        // redraw.
        myBidsAdapter?.notifyDataSetChanged()
    }

    internal fun addBid(model: BidSubmitGameModel) {
        // A duplicate is a bid with the same digit and the same session; a match gets its amount
        // raised instead of a new row.
        val isExist = bidList.indexOfFirst {
            it.bidDigit == model.bidDigit && it.gameSession == model.gameSession
        }

        if (isExist != -1) {
            // For example, an existing 100 with 50 entered gives 150, which is validated before it
            // replaces the stored amount.
            val newTotalAmount = bidList[isExist].amount + points
            val validationResult =
                validateBidAmountText(this, newTotalAmount.toString(), subGameType)

            when (validationResult.resultCode) {
                // An invalid total leaves the existing amount unchanged and discards the new
                // model, with at most one alert while the flag is set.
                BidPointResult.BID_POINT_VALID.resultCode -> bidList[isExist].amount = newTotalAmount
                else -> {
                    if (!isWarningShown) {
                        isWarningShown = true
                        showBidAmountAlert(validationResult)
                    }
                }
            }
        } else {
            bidList.add(model)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedBracketGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each extra is read only when present, so the defaults remain otherwise.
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

        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            mainGameSource = intent.getIntExtra(
                "KEY_WHERE_MAIN_GAME",
                mainGameSource
            )
        }
        // The session is derived from the source alone here, before any user choice.
        gameSession = if (mainGameSource == 3) "Open" else "Close"
        gameListModel = JsonParser.parseHomeGameList(allGameData)
        starLineGameModel = JsonParser.parseStarLineGame(subGameData)

        if (gameName.lowercase(Locale.ROOT)
                .contains("Red Brackets".lowercase(Locale.ROOT))
        ) {
            subGameType = GameType.RED_BRACKETS
        }
        userId = getUserId(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 4))
        binding.incToolbar.ivBack.setOnClickListener(IndexedClickListener(this, 0))
        binding.incToolbar.tvTitle.text = gameName

        val activity: Activity = currentActivity()
        ViewUtils.setupToolbar(gameListModel?.name, pendingBids, activity, binding.incToolbar, gameName)

        // Initialize account balance helper
        accountBalanceHelper.attach(this, binding.incToolbar)

        isSingleDigitMode = false

        checkBoxHelper.attach(this, binding.layoutGameInput.incCheckBoxGame, subGameType)

        updateInputVisibility()

        RecyclerHelper.setupLayoutManager(this@RedBracketGameActivity, binding.rvMyBids)

        // Limit red bracket input to 2 digits strictly
        binding.layoutGameInput.etRedBracket.filters = arrayOf(InputFilter.LengthFilter(2))
        // Validates point text as it is typed, against the rules for `subGameType`.
        attachBidPointWatcher(binding.layoutGameInput.etPoints, subGameType)
        loadGameDates(providerId, gameName, ActivityCallback(this))


        // Checkbox click listener
        binding.layoutGameInput.incCheckBoxGame.ivCheckBox.setOnClickListener(IndexedClickListener(this, 1))

        //submit button click listener
        binding.incGameBidSubmit.btnSubmit.onThrottledClick { validateAndAddBid() }
        binding.etPickupDate.setOnClickListener(IndexedClickListener(this, 2))//pick up the date click on edit text

        afterTextChangedListener(binding.layoutGameInput.etPoints, ActionCallback(this, 16))

        // Load red bracket values
        val redBracketsList = ArrayList<RedBracketModel>()
        // Fills the suggestion list in a coroutine. The adapter built below holds this same list
        // instance.
        lifecycleScope.launch {
            (RedBracketValues.singleDigits + RedBracketValues.doubleDigits).forEach {
                redBracketsList.add(RedBracketModel(it))
            }
        }

        // Setup red bracket suggestions using custom adapter
        val adapter = RedBracketSuggestionAdapter(this, redBracketsList)
        binding.layoutGameInput.etRedBracket.setAdapter(adapter)
        // Suggestions appear after a single typed character.
        binding.layoutGameInput.etRedBracket.threshold = 1
        binding.layoutGameInput.etRedBracket.setOnItemClickListener(ItemClickListener(this, 3))


        binding.layoutGameInput.etRedBracket.addTextChangedListener(AmountTextWatcher(this, 10))

        // Created here, before the adapter, so the adapter, the summary and `addBid` all share
        // this one instance; reassigning `bidList` later would detach it from the adapter.
        bidList = ArrayList<BidSubmitGameModel>()
        myBidsAdapter = SubGameMyBidsListAdapter(this, bidList, ActivityCallback(this))
        binding.rvMyBids.adapter = myBidsAdapter
        // The initial refresh hides the empty My Bids section and zeroes the summary.
        refreshBidList()

        // handle soft keyboard
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }
}
