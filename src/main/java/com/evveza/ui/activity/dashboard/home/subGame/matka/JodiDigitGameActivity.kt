/*
 * Collects two-digit jodi bids into an in-memory list that is shown on screen and summarised
 * before submission. onCreate reads the intent extras, parses the game models, picks the jodi game
 * type and session, wires the input listeners, and binds the bids list to the adapter. submitBid
 * checks the entered digit and points, checks the balance, then merges into or appends to that
 * list, and finally clears the inputs and refreshes the summary and adapter. The adapter is built
 * from this same list, and submitBid only changes it in place before calling notifyDataSetChanged.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import listeners.ActionCallback
import listeners.AmountTextWatcher
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import actions.BidSubmitClickListener
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import bid.BidAmountValidator
import bid.BidCalculator
import constants.ApiConstants
import k0.ViewUtils
import ha.AlertType
import ha.MessageType
import callbacks.ActivityCallback
import callbacks.BackPressedCallback
import callbacks.ClickHandler
import j9.JsonParser
import game.GameType
import extensions.ViewExtensions
import nb.TextHelper
import databinding.ActivityJodiDigitGameBinding
import x9.AccountHelper
import x9.RecyclerHelper
import utils.CommonUtils
import java.util.Locale

class JodiDigitGameActivity : BaseGamePlayActivity() {

    var homeGameModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null

    /**
     * Amount parsed from the points field; set to DEFAULT_INT at the start of submitBid and again
     * after a bid is stored.
     */
    var points = DEFAULT_INT
    /**
     * Set by the merge loop in submitBid so that a matching bid is not also appended as a new
     * entry.
     */
    var bidAlreadyExists = false
    var myBidsAdapter: SubGameMyBidsListAdapter? = null
    var gameName = ""
    var allGameData = ""
    var subGameData = ""
    var userId = ""
    var providerId = ""
    var gameId = ""
    var pickupDate = ""
    var gameType = ""
    var gameSession = ""

    /**
     * Source code from the intent, default 1; a value of 3 gives the "Open" session, anything else
     * "Close", and it is also sent as each bid's gameType.
     */
    var mainGameSource = 1

    var bids = ArrayList<BidSubmitGameModel>()
    val bidSummaryHelper=BidCalculator()
    val bidInputHelper=BidAmountValidator()
    val logTag = "tagJodiDigit"
    /**
     * Stays JODI_DIGIT_BULK unless onCreate matches gameName to "Jodi Digit"; passed to amount
     * validation and the points watcher.
     */
    var jodiGameType = GameType.JODI_DIGIT_BULK
    val balanceDisplayHelper = AccountBalanceDisplayHelper()
    lateinit var binding: ActivityJodiDigitGameBinding

   /**
    * Checks run in a fixed order: pickup date, session, empty points, non-positive points, bid
    * permission, then digit length and total balance, so the first failure shown is the earliest
    * one.
    */
   fun submitBid() {
       points = DEFAULT_INT
       // Read before the field checks but acted on only after them, so input errors are reported
       // before the low-balance dialog.
       val canBet = AccountHelper.canPlaceBid(this)

        // With no home game model, gameId, gameType and pickupDate keep whatever values they had
        // before.
        homeGameModel?.let { mainGame ->
            starLineGameModel?.let { sub -> gameId = sub.id.toString() }
            gameType = TextHelper.orDefault(mainGame.type, "")
            selectedPickupDate?.let { selected ->
                this.pickupDate = selected.date.toString()
            }
        }

        // The trim predicate strips spaces and control characters from both ends.
        val digit = binding.incJodiDigitGame.etJodiDigit.getText().toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(digit)) {
            val digitAsInt = digit.toInt()
        }
        val betAmount = binding.incJodiDigitGame.etBidPoints.getText().toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(betAmount)) {
            // Text that is not a number, such as "1a", becomes 0 and is then rejected by the
            // points <= 0 check.
            points = betAmount.toIntOrNull() ?: 0
        }

        pickupDate = TextHelper.orDefault(pickupDate, "")

        if (TextUtils.isEmpty(pickupDate)) {
            val message = getString(R.string.please_pickup_date)
            showValidationError(this, message)
            return
        }
        // "Game Type" is handled as a placeholder, the same as no session.
        if (TextUtils.isEmpty(gameSession) || TextUtils.equals(gameSession, "Game Type")) {
            val message = getString(R.string.please_select_game_type)
            showValidationError(this, message)
            return
        }

        if (TextUtils.isEmpty(betAmount)) {
            val message = getString(R.string.please_enter_points)
            showValidationError(this, message)
            return
        }

        if (points <= 0) {
            val message = getString(R.string.please_enter_valid_points)
            showValidationError(this, message)
            return
        }

       if (!canBet) {
           showLowBalanceDialog()
           return
       }

        // The input filter allows at most 2 characters, so a single digit like "7" goes to the
        // invalid jodi message.
        if (digit.length == 2) {
            // Balance is checked against the whole basket: existing bids totalling 150 plus 50 new
            // points means 200 must be available.
            val combinedAmount = bidSummaryHelper.totalAmount(bids) + points

            if (!AccountHelper.hasEnoughBalance(this, combinedAmount)) {
                showLowBalanceDialog()
                return
            }

            val bidModel = BidSubmitGameModel(
                userId = userId,
                providerId = providerId,
                providerGameId = gameId,
                bidDate = pickupDate,
                amount = points,
                bidDigit = digit,
                providerType= gameType,
                gameSession=gameSession,
                gameSessionDisplayed = ApiConstants.fromCode(mainGameSource).key,
                gameType = mainGameSource
            )

            // Points for a digit already bid in the same session are added to that bid
            bidAlreadyExists = false
            if (bids.isNotEmpty()) {
                for (i in 0 until bids.size) {
                    val currentBid = bids[i]
                    // Sessions are compared case-insensitively, so "open" and "Open" merge into
                    // one bid.
                    if (currentBid.bidDigit == digit && currentBid.gameSession.lowercase(
                            Locale.ROOT
                        ) == gameSession.lowercase(Locale.ROOT)
                    ) {
                        bidAlreadyExists = true
                        // For example, an existing 20 points on "45" plus 30 new points gives 50,
                        // which is validated as a single amount.
                        val totalPoints = currentBid.amount + points
                        val validationResult = validateBidAmountText(
                            this,
                            totalPoints.toString(),
                            jodiGameType
                        )
                        // Only result code 2 updates the stored amount. Any other code shows an
                        // alert and leaves the amount as it was, but bidAlreadyExists stays true,
                        // so nothing is appended and the fields are still cleared.
                        if (validationResult.code == 2) {
                            bids[i].amount=totalPoints
                        } else {
                            showBidAmountAlert(validationResult)
                        }
                        // Stops after the first match, so at most one stored bid is changed.
                        break
                    }
                }
            }

            if (!bidAlreadyExists) {
                bids.add(bidModel)
            }
            binding.incJodiDigitGame.etJodiDigit.setText("")
            binding.incJodiDigitGame.etBidPoints.setText("")
            points = DEFAULT_INT
            binding.incJodiDigitGame.etJodiDigit.requestFocus()
            updateBidSummary()
            myBidsAdapter?.notifyDataSetChanged()
        } else {
            val message = getString(R.string.please_enter_valid_jodi_digit)
            showValidationError(this, message)
        }
    }

    /**
     * Shows the summary panel only while bids exist, then hands the list to the calculator to fill
     * in the submit layout.
     */
    fun updateBidSummary() {
        if (bids.isNotEmpty()) {
            binding.bidSummaryLayout.visibility = View.VISIBLE
        } else {
            binding.bidSummaryLayout.visibility = View.GONE
        }
        val layoutBidSubmitPointBinding=binding.incGameBidSubmit
        bidSummaryHelper.updateSummary(this, layoutBidSubmitPointBinding, bids)
    }

    /**
     * The session and models must be set before submitBid runs, because it reads gameSession,
     * homeGameModel and starLineGameModel directly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityJodiDigitGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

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
            mainGameSource = intent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameSource)
        }
        // Set here once from the source code and not changed anywhere else in the activity.
        gameSession= if (mainGameSource==3) "Open" else "Close"

        this.homeGameModel = JsonParser.parseHomeGame(allGameData)
        this.starLineGameModel = JsonParser.parseStarLineGame(subGameData)
        // The match ignores case; any other name leaves the default bulk type.
        if (gameName.lowercase(Locale.ROOT) == "Jodi Digit".lowercase(Locale.ROOT)) {
            jodiGameType=GameType.JODI_DIGIT
        }else if (gameName.lowercase(Locale.ROOT) == "Jodi Digit Bulk".lowercase(Locale.ROOT)) {
            jodiGameType=GameType.JODI_DIGIT_BULK
        }
        userId = CommonUtils.getUserId(this).toString()
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 1))
        binding.incToolbar.btnBack.setOnClickListener(ClickHandler(this, 1))
        binding.incToolbar.tvTitle.text = gameName
        ViewUtils.setupGameToolbar(homeGameModel?.name, pendingBids, currentActivity(), binding.incToolbar, gameName)
        balanceDisplayHelper.attach(this,binding.incToolbar)
        RecyclerHelper.setupList(
            this,
            binding.rvMyBids
        )

        attachBidPointWatcher(binding.incJodiDigitGame.etBidPoints  , jodiGameType)


        // Limits the jodi field to two characters, which submitBid relies on when it checks for a
        // length of exactly 2.
        binding.incJodiDigitGame.etJodiDigit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))

        binding.incJodiDigitGame.etJodiDigit.addTextChangedListener(
            AmountTextWatcher(this, 8)
        )

        loadGameDates(providerId, gameName, ActivityCallback(this))

        ViewExtensions.addInputListener(binding.incJodiDigitGame.etBidPoints, ActionCallback(this, 13))

        CommonUtils.setOnSingleClickListener(binding.incGameBidSubmit.btnSubmit, BidSubmitClickListener(this, 24))

        binding.btnHome.setOnClickListener(ClickHandler(this, 0))
        // A fresh list is created before the adapter, so the adapter and submitBid work on the
        // same object.
        bids = ArrayList()
        myBidsAdapter = SubGameMyBidsListAdapter(this, bids, ActivityCallback(this))
        binding.rvMyBids.setAdapter(myBidsAdapter)
        // The list is empty at this point, so this first call hides the summary panel.
        updateBidSummary()
        val layoutBidSubmitPointBinding=binding.incGameBidSubmit.root
        hideViewWhenKeyboardHidden(layoutBidSubmitPointBinding)
    }

    companion object {
        /**
         * Used to reset points to zero.
         */
        const val DEFAULT_INT = 0

        @JvmStatic
        fun showValidationError(activity: JodiDigitGameActivity, message: String) {
        BaseActivity.showAlert(activity, message,MessageType.GAME_ADD_MORE_BIDS,AlertType.ALERT_NOPE)
        }
    }
}
