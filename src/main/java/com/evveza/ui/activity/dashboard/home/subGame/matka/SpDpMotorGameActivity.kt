/*
 * Screen for entering SP or DP motor bids: the game to play is chosen from the intent extras, and
 * each input is checked in a fixed order before a submit action is launched. onCreate reads the
 * extras, parses the two JSON game payloads and wires the views. It also creates the shared bid
 * list and its adapter, so that updateBidList can show the list or hide it. validateAndSubmit
 * pulls the game id, type and pickup date into fields, then stops at the first failed check with
 * an alert. Only input that passes every check reaches SubmitBidsAction on the activity's
 * coroutine scope.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import actions.ActionListener
import actions.BackPressedCallback
import actions.GameCallback
import actions.SubmitBidsAction
import actions.ViewClickListener
import ha.AlertType
import ha.MessageType
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import bid.BidAmountValidator
import bid.BidCalculator
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import databinding.ActivitySpDpMotorGameBinding
import game.GameType
import j9.JsonParser
import kotlinx.coroutines.launch
import listeners.ActionCallback
import listeners.AmountTextWatcher
import x9.RecyclerHelper
import ni.CoroutineScopes
import nb.TextHelper
import utils.AppUtils
import k0.ViewUtils

class SpDpMotorGameActivity : BaseGamePlayActivity() {
    var gameName: String = ""
    var allGameData = ""
    var subGameData = ""
    var userId: String = ""
    var providerId: String = ""
    var gameId: String = ""
    var gameType: String = ""
    var pickupDate: String = ""
    var homeGame: HomeGameListModel? = null
    var starLineGame: StarLineGameModel? = null

    lateinit var binding: ActivitySpDpMotorGameBinding

    /**
     * The adapter is built over this same list instance in onCreate, so changes to it show up in
     * the recycler without passing a new list.
     */
    var bidList: ArrayList<BidSubmitGameModel> = arrayListOf()
    var bidsAdapter: SubGameMyBidsListAdapter? = null
    val bidListHelper = BidCalculator()
    /**
     * Stays SP_MOTOR unless the game name matches "DP Motor" when the screen is created.
     */
    var gameMode = GameType.SP_MOTOR
    val accountBalanceHelper = AccountBalanceDisplayHelper()
    /**
     * Caps the digits field at 10 characters; validation also requires at least 4, so accepted
     * entries are 4 to 10 digits long.
     */
    val maxLength = 10
    val bidAmountValidator = BidAmountValidator()
    /**
     * Given to bidAmountValidator.isMainGame to choose between layoutA and layoutB; it is 1 when
     * the intent has no such extra.
     */
    var mainGameWhere = 1
    var openClose = ""
    var points = 0
    var isSubmitting = false

    companion object {
        /**
         * Every validation failure goes through here with the same message and alert types; only
         * the text changes.
         */
        fun showAlertMessage(activity: SpDpMotorGameActivity, message: String) {
            BaseActivity.showAlert(activity, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE)
        }
    }

    fun validateAndSubmit() {
        // Reset first so a value from an earlier attempt never survives a failed parse.
        points = 0
        // The game id, type and date are refreshed only when the home game parsed. The id also
        // needs the star line game, so either one being null leaves the old values in place.
        homeGame?.let { game ->
            starLineGame?.let { gameId = it.id.toString() }
            gameType = TextHelper.orDefault(game.type, "")
            selectedPickupDate?.let { pickupDate = it.date.toString() }
        }

        val digits = ViewUtils.textOf(binding.incGameSpDP.etDigits)
        val pointsStr = ViewUtils.textOf(binding.incGameSpDP.etPoints)

        // A non-numeric entry such as "12a" becomes 0. The empty check below does not catch it, so
        // it is reported by the points <= 0 branch.
        points = if (TextUtils.isEmpty(pointsStr)) 0 else pointsStr.toIntOrNull() ?: 0
        pickupDate = TextHelper.orDefault(pickupDate, "")

        // Checks run top to bottom and the first match returns, so only one alert appears at a
        // time.
        when {
            TextUtils.isEmpty(pickupDate) -> {
                showAlertMessage(this, getString(R.string.please_pickup_date))
                return
            }

            TextUtils.isEmpty(openClose) || TextUtils.equals(openClose, "Game Type") -> {
                showAlertMessage(this, getString(R.string.please_select_game_type))
                return
            }

            TextUtils.isEmpty(digits) -> {
                showAlertMessage(this, getString(R.string.please_enter_sp_dp_digit))
                return
            }

            // Rejects "123" because it is too short and "12a4" because of the letter; "1234"
            // passes.
            digits.length <= 3 || !digits.all { it.isDigit() } -> {
                showAlertMessage(this, getString(R.string.sp_dp_digit_required))
                return
            }

            TextUtils.isEmpty(pointsStr) -> {
                showAlertMessage(this, getString(R.string.please_enter_points))
                return
            }

            points <= 0 -> {
                showAlertMessage(this, getString(R.string.please_enter_valid_points))
                return
            }
        }

        // Runs only after every check above has passed, and the digits are passed in as already
        // validated.
        CoroutineScopes.scopeOf(this).launch(block = SubmitBidsAction(digits, this))
    }

    fun updateBidList() {

        // The container is hidden whenever the list is empty; in every case the summary is then
        // recalculated from the current list.
        if (bidList.isNotEmpty())
            binding.bidListContainer.visibility = View.VISIBLE
        else
            binding.bidListContainer.visibility = View.GONE

        bidListHelper.updateSummary(this, binding.incGameBidSubmit, bidList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpDpMotorGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Starts as "Close", so the game-type check passes unless this field is changed later.
        openClose = "Close"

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
            mainGameWhere = intent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameWhere)
        }

        homeGame = JsonParser.parseHomeGameModel(allGameData)
        starLineGame = JsonParser.parseStarLineGameModel(subGameData)
        // The match ignores case, so "sp motor" or "DP MOTOR" select their mode; any other name
        // keeps the current default.
        gameMode = when (gameName.lowercase()) {
            "SP Motor".lowercase() -> GameType.SP_MOTOR
            "DP Motor".lowercase() -> GameType.DP_MOTOR
            else -> gameMode
        }

        userId = AppUtils.getUserId(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 9))
        binding.incToolbar.root.setOnClickListener(ViewClickListener(this, 0))
        binding.incToolbar.tvTitle.text = gameName

        val activity = currentActivity()
        ViewUtils.setupToolbar(homeGame?.name, pendingBids, activity, binding.incToolbar, gameName)

        accountBalanceHelper.attach(this, binding.incToolbar)
        currentActivity()

        val layoutA = binding.incGameSpDP.layoutA
        val layoutB = binding.incGameSpDP.layoutB
        // Only one of the two input layouts is visible at a time.
        if (bidAmountValidator.isMainGame(mainGameWhere)) {
            layoutA.visibility = View.VISIBLE
            layoutB.visibility = View.GONE
        } else {
            layoutB.visibility = View.VISIBLE
            layoutA.visibility = View.GONE
        }
        RecyclerHelper.setupRecyclerView(this, binding.bidsRecyclerView)

        attachBidPointWatcher(binding.incGameSpDP.etPoints, gameMode)
        binding.incGameSpDP.etDigits.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        binding.incGameSpDP.etDigits.addTextChangedListener(AmountTextWatcher(this, 12))

        loadGameDates(providerId, gameName, GameCallback(this))
        binding.incGameSpDP.btnPickDate.setOnClickListener(ViewClickListener(this, 1))

        AppUtils.setClickAction(binding.incGameBidSubmit.btnSubmit, ActionListener(this, 0))

        binding.btnClear.setOnClickListener(ViewClickListener(this, 2))
        CoroutineScopes.setEditorAction(binding.incGameSpDP.etPoints, ActionCallback(this, 18))

        // Replaced before the adapter is built so the adapter and this field hold the same list.
        bidList = arrayListOf()
        bidsAdapter = SubGameMyBidsListAdapter(this, bidList, GameCallback(this))
        binding.bidsRecyclerView.adapter = bidsAdapter

        // Called once here so the empty list starts hidden and the summary starts from zero bids.
        updateBidList()

        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }
}
