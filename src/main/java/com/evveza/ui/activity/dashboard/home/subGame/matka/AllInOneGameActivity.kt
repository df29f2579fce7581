/*
 * Runs a bid-entry screen where one digit field takes several kinds of bid, which are told apart
 * by the digits entered. onCreate reads JSON strings and a mode number from the intent and parses
 * them. It resolves the ids of five named sub-games from the parsed id list, then wires up the
 * toolbar, the inputs, the callbacks and an adapter over bidsList. addBid validates the date, game
 * type, digits and points in that order and asks GameEntryRules to classify the digits. It then
 * appends a new BidSubmitGameModel or adds the points to an existing bid with the same digit and
 * session, after which refreshBidSubmitView and the adapter redraw from the same bidsList.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ha.AlertType
import ha.MessageType
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import bid.BidCalculator
import callbacks.ActionCallback
import callbacks.AmountTextWatcher
import callbacks.BackPressCallback
import gameplay.GameEntryRules
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import constants.ApiConstants as MainGameType
import databinding.ActivityAllInOneGameBinding
import ni.setOnDoneAction
import game.GameType
import handlers.GameActionCallback
import nb.TextHelper
import listeners.BidSubmitClickListener
import rg.Logger
import j9.JsonParser
import x9.RecyclerHelper
import strings.matchesText
import utils.AppUtils
import k0.ViewUtils

class AllInOneGameActivity : BaseGamePlayActivity() {

    private lateinit var binding: ActivityAllInOneGameBinding
    private val TAG = "tagAllInOne"

    var homeGameListModel: HomeGameListModel? = null
    var allValuesGameModel: StarLineGameModel? = null
    /**
     * Points of the entry being added; addBid fills it from the points field and puts it back to
     * ZERO at its start and after each successful add.
     */
    var points = ZERO
    var gameName = ""
    var allValuesGameJson = ""
    var subGameJson = ""
    var gameIdsJson = ""
    var deviceId = ""
    var gameId = ""
    var sessionDate = ""
    var homeGameType = ""
    var gameTypeId = ""
    var gameTypeNames = ""
    /**
     * Stays 1 when the intent has no KEY_WHERE_MAIN_GAME; addBid uses it both to look up the
     * commission title through MainGameType.fromValue and as the model's last argument.
     */
    var whereMainGame = 1
    var dayWiseGamesList = ArrayList<GameIdValues>()
    /**
     * Each of these five ids stays empty when the parsed list has no entry with the matching name,
     * and addBid then builds bids with an empty game type id.
     */
    var singleDigitGameId = ""
    var jodiDigitGameId = ""
    var singlePanaGameId = ""
    var doublePanaGameId = ""
    var triplePanaGameId = ""
    /**
     * onCreate hands this list to the adapter, and addBid changes it in place before calling
     * notifyDataSetChanged.
     */
    internal var bidsList = ArrayList<BidSubmitGameModel>()
    internal var bidsAdapter: SubGameMyBidsListAdapter? = null
    private val bidManager = BidCalculator()
    private val GAME_TYPE = GameType.ALL_IN_ONE
    private val accountBalanceManager = AccountBalanceDisplayHelper()

    companion object {
        /**
         * Default integer value for uninitialized or fallback cases.
         */
        private const val ZERO = 0

        /**
         * Displays a visual alert with the given message.
         */
        private fun showAlert(activity: AllInOneGameActivity, message: String) {
            // Every validation failure in addBid is reported through this wrapper, always with the
            // GAME_ADD_MORE_BIDS message type and the ALERT_NOPE alert type.
            BaseActivity.showAlert(activity,
                message = message,
                messageType = MessageType.GAME_ADD_MORE_BIDS,
                alertType = AlertType.ALERT_NOPE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAllInOneGameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set default game type
        gameTypeNames = "Close"

        // Extract intent data
        if (intent.hasExtra("game_name"))
            // Calling toString on a null extra gives the text "null" rather than an empty string;
            // the same holds for the other string extras below.
            gameName = intent.getStringExtra("game_name").toString()

        if (intent.hasExtra("KEY_PROVIDER_ID"))
            gameId = intent.getStringExtra("KEY_PROVIDER_ID").toString()

        if (intent.hasExtra("KEY_ALL_GAME_DATA"))
            allValuesGameJson = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()

        if (intent.hasExtra("KEY_SUB_GAME_DATA"))
            subGameJson = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()

        if (intent.hasExtra("KEY_EXTRA_GAME_ID_VALUES"))
            gameIdsJson = intent.getStringExtra("KEY_EXTRA_GAME_ID_VALUES").toString()

        if (intent.hasExtra("KEY_WHERE_MAIN_GAME"))
            // The field's current value, 1, is the fallback that getIntExtra returns when no int
            // is stored under the key.
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)

        // Parse JSON data
        homeGameListModel = JsonParser.parseHomeGame(allValuesGameJson)
        allValuesGameModel = JsonParser.parseStarLineGame(subGameJson)

        // The parsed values are added to a new ArrayList, so the field is a mutable list built
        // here.
        dayWiseGamesList = ArrayList<GameIdValues>().apply { addAll(JsonParser.parseGameIdValues(gameIdsJson)) }

        // An empty list skips the lookups and leaves all five ids empty. Otherwise each lookup
        // takes the first entry whose name matches exactly, so a duplicated name resolves to its
        // earliest entry.
        if (dayWiseGamesList.isNotEmpty()) {
            // Pick the id of each game by its name
            dayWiseGamesList.firstOrNull { it.name == "Single Digit" }?.let { singleDigit ->
                singleDigitGameId = singleDigit.id
            }

            dayWiseGamesList.firstOrNull { it.name == "Jodi Digit" }?.let { jodiDigit ->
                jodiDigitGameId = jodiDigit.id
            }

            dayWiseGamesList.firstOrNull { it.name == "Single Pana" }?.let { singlePana ->
                singlePanaGameId = singlePana.id
            }

            dayWiseGamesList.firstOrNull { it.name == "Double Pana" }?.let { doublePana ->
                doublePanaGameId = doublePana.id
            }

            dayWiseGamesList.firstOrNull { it.name == "Triple Pana" }?.let { triplePana ->
                triplePanaGameId = triplePana.id
            }
        }

        // Get device ID
        deviceId = AppUtils.getDeviceId(this).toString()

        // Handle back press
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this, 23)
        )

        // Back button
        binding.incToolbar.backBtnImage.setOnClickListener {
            finish()
        }

        // Set game name in header
        binding.incToolbar.gameName.text = gameName
        val activity = currentActivity()
        ViewUtils.setupToolbar(
            homeGameListModel?.name,
            pendingBids,
            activity,
            binding.incToolbar,
            gameName
        )
        // Update the user's wallet balance in the header
        accountBalanceManager.attach(this, binding.incToolbar)

        // Set up RecyclerView
        RecyclerHelper.setupRecyclerView(this, binding.rvMyBidsList)

        // Watch the bid points input
        attachBidPointWatcher(
            binding.gameInputArea.edtPoints,
            GAME_TYPE
        )
        // Caps the digit entry at three characters.
        binding.gameInputArea.edtEnterDigit.filters = arrayOf(InputFilter.LengthFilter(3))

        binding.gameInputArea.edtEnterDigit.addTextChangedListener(
            AmountTextWatcher(this, 5)
        )

        // Load the game dates
        loadGameDates(gameId, gameName, GameActionCallback(this))

        // Set up callback for points input
        binding.gameInputArea.edtPoints.setOnDoneAction(
            ActionCallback(this, 6)
        )

        // Setup buttons
        AppUtils.setOnSafeClickListener(
            binding.incGameBidSubmit.imgGameBidSubmitButton,
            BidSubmitClickListener(this, 17)
        )

        // Setup add bid button
        binding.tvAddBid.setOnClickListener {
            addBid()
        }

        // Setup RecyclerView adapter
        bidsList = ArrayList()
        // The adapter is given the bidsList created just above, the same instance that addBid
        // later edits.
        bidsAdapter = SubGameMyBidsListAdapter(this, bidsList, GameActionCallback(this))
        binding.rvMyBidsList.adapter = bidsAdapter

        // Update bid summary
        refreshBidSubmitView()

        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    /**
     * Adds the current bid to the list.
     */
    private fun addBid() {
        // Reset data
        points = ZERO
        // Both are recomputed on every call, so a previous bid's points or game id do not carry
        // into this one.
        gameTypeId = ""

        val selectedGame = homeGameListModel
        if (selectedGame != null) {
            homeGameType = TextHelper.orDefault(selectedGame.type, "")
        }

        // When no date is picked, sessionDate keeps whatever it already held, which is empty until
        // a date has been read once.
        val selectedDate = selectedPickupDate
        if (selectedDate != null) {
            sessionDate = selectedDate.date.toString()
        }

        // Get UI data
        var bidDigits = ViewUtils.textOf(binding.gameInputArea.edtEnterDigit)

        if (!TextUtils.isEmpty(bidDigits)) {
            Integer.parseInt(bidDigits)
        }

        var bidPoints = ViewUtils.textOf(binding.gameInputArea.edtPoints)

        if (!TextUtils.isEmpty(bidPoints)) {
            // Text that is not an integer in Int range leaves points at zero, which the checks
            // below refuse.
            points = bidPoints.toIntOrNull() ?: ZERO
        }

        sessionDate = TextHelper.orDefault(sessionDate, "")

        // Validate date
        if (TextUtils.isEmpty(sessionDate)) {
            val description = getString(R.string.please_pickup_date)
            showAlert(this, description)
            return
        }

        // With gameTypeNames fixed at Close in this class, this check passes unless other code
        // sets the field to empty or to the "Game Type" placeholder.
        if (TextUtils.isEmpty(gameTypeNames) ||
            TextUtils.equals(gameTypeNames, "Game Type")
        ) {
            val description = getString(R.string.please_select_game_type)
            showAlert(this, description)
            return
        }

        // Validate bid digit
        if (TextUtils.isEmpty(bidDigits)) {
            // Empty digits get the digit-or-pana message in Close mode and the message that also
            // names jodi otherwise.
            if (isCloseGameType()) {
                val description = getString(R.string.please_enter_valid_digit_pana)
                showAlert(this, description)
                return
            }
            val description = getString(R.string.please_enter_valid_digit_pana_jodi)
            showAlert(this, description)
            return
        }

        // Validate points
        if (TextUtils.isEmpty(bidPoints)) {
            val description = getString(R.string.please_enter_points)
            showAlert(this, description)
            return
        }

        // A typed 0, or a negative number such as -5, parses without error and is refused here.
        if (points <= ZERO) {
            val description = getString(R.string.please_enter_valid_points)
            showAlert(this, description)
            return
        }

        // Validate input format
        val digitValidationResult =
            GameEntryRules.checkEntry(bidDigits, isCloseGameType())

        // Only a valid entry builds a bid; an invalid one leaves both inputs untouched and goes to
        // the error branch.
        if (digitValidationResult.isValid) {
            // ALLINONE display game type
            var gamePlayGameTypeName = gameTypeNames
            // Pick the game id that matches the detected digit type
            when (digitValidationResult.subGameName.ordinal) {
                // These are ordinals of subGameName: 1 picks the single digit id, 3 the jodi id, 5
                // the single pana id and 6 the double pana id.
                1 -> {
                    gameTypeId = singleDigitGameId
                }

                3 -> {
                    gameTypeId = jodiDigitGameId
                    // A jodi bid is always labelled Close, whatever gameTypeNames holds.
                    gamePlayGameTypeName = "Close"
                }

                5 -> {
                    gameTypeId = singlePanaGameId
                }

                6 -> {
                    gameTypeId = doublePanaGameId
                }

                else -> {
                    // Any ordinal other than 1, 3, 5 or 6 lands here, so a classification not
                    // listed above is filed under the triple pana id.
                    gameTypeId = triplePanaGameId
                }
            }
            val commission = MainGameType.fromValue(whereMainGame).title

            // Create bid model
            val tmpBidModel = BidSubmitGameModel(
                ViewUtils.getUserId(this),
                gameId,
                gameTypeId,
                sessionDate,
                points,
                bidDigits,
                homeGameType,
                gamePlayGameTypeName,
                commission,
                whereMainGame
            )

            // Check whether a bid with the same digit and session already exists
            val indexFound = bidsList.indexOfFirst {
                // Only the digit and the session are compared, so a new entry for the same digits
                // and session merges even when it resolved to a different game type id.
                it.bidDigit == tmpBidModel.bidDigit && it.gameSession == tmpBidModel.gameSession
            }
            if (indexFound != -1) {
                // bid is already exists then update amount
                val initialBidAmount = bidsList[indexFound].amount
                // For an existing bid of 50 on "123" and a new entry of 30 on "123" in the same
                // session, totalBidPoint is 80 and the field is set to "80" for the check.
                val totalBidPoint = initialBidAmount + tmpBidModel.amount

                // The amount check reads the points field, which first holds the summed total, and
                // it uses the SINGLE_DIGIT_BULK rules rather than GAME_TYPE.
                binding.gameInputArea.edtPoints.setText(totalBidPoint.toString())
                val bidPointResult = validateBidAmount(
                    this,
                    binding.gameInputArea.edtPoints,
                    GameType.SINGLE_DIGIT_BULK
                )
                // 2 marks valid bid points
                if (bidPointResult.code == 2) {
                    // Only here does the stored amount change; a rejected total keeps the old
                    // amount, and the newly entered points are dropped.
                    bidsList[indexFound].amount = totalBidPoint
                } else {
                    // The warning appears for every rejected merge, and the inputs below are
                    // still cleared.
                    showBidAmountAlert(bidPointResult)
                }
            } else {
                // A digit and session pair not yet in the list is appended at the end.
                bidsList.add(tmpBidModel)
            }

            // Clear inputs after adding the bid
            binding.gameInputArea.edtEnterDigit.setText("")
            binding.gameInputArea.edtPoints.setText("")
            // points goes back to ZERO, matching the emptied field before the next entry.
            points = ZERO

            // Move focus back to bid digit field after submission
            binding.gameInputArea.edtEnterDigit.requestFocus()

            // The summary and the list both redraw from bidsList after it has been updated for
            // this entry.
            refreshBidSubmitView()
            bidsAdapter?.notifyDataSetChanged() // RecyclerView update
        } else {
            // Show validation error
            showDigitError(bidDigits)
            Logger.log(
                TAG,
                "Input is invalid ${digitValidationResult.subGameName.label}"
            )
            // A pana-length entry always alerts with the pana message. A jodi-length entry alerts
            // with the pana message in Close mode and with the jodi message otherwise. Any other
            // length is only logged and shows no alert.
            if (GameEntryRules.hasPanaLength(bidDigits)) {
                val description = getString(R.string.invalid_pana_sp_dp_tp)
                return showAlert(this, description)
            }
            if (GameEntryRules.hasJodiLength(bidDigits)) {
                if (isCloseGameType()) {
                    val description = getString(R.string.invalid_pana_sp_dp_tp)
                    return showAlert(this, description)
                } else {
                    val description = getString(R.string.please_enter_valid_jodi_digit)
                    return showAlert(this, description)
                }
            }
        }
    }

    /**
     * Check game type is Close or not
     */
    private fun isCloseGameType(): Boolean {
        // Every Close check in addBid and showDigitError goes through here, so matchesText alone
        // decides what counts as Close.
        return gameTypeNames.matchesText("Close")
    }

    /**
     * Updates the view that shows number of bids and total amount.
     */
    internal fun refreshBidSubmitView() {
        val bidSubmitBinding = binding.incGameBidSubmit
        // The summary area shows only while at least one bid is in the list.
        binding.bidSubmitDisplay.visibility = if (bidsList.isNotEmpty()) View.VISIBLE else View.GONE
        bidManager.updateSummary(
            this,
            bidSubmitBinding,
            bidsList
        )
    }
    /**
     * Displays an error message depending on the bid type.
     */
    private fun showDigitError(bidDigits: String) {
        // Sets the inline error on the digit field. In Close mode a jodi-length entry gets no
        // inline error, though addBid still shows the pana alert for it, and other lengths get
        // none at all.
        if (GameEntryRules.hasPanaLength(bidDigits)) {
            binding.gameInputArea.edtEnterDigit.error =
                getString(R.string.invalid_pana_sp_dp_tp)
        } else if (GameEntryRules.hasJodiLength(bidDigits)) {
            if (!isCloseGameType()) {
                binding.gameInputArea.edtEnterDigit.error =
                    getString(R.string.please_enter_valid_jodi_digit)
            }
        }
    }
}
