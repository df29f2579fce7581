/*
 * Base activity for game-play screens that holds the bid limits, the chosen day session and the
 * bid list shared by its subclasses. onCreate reads provider and sub-game JSON from the intent and
 * sets minimumBid and maximumBid, which the watcher and validator methods then use, so those
 * methods give provider-specific limits only after onCreate has run. Day sessions come from the
 * server, except when the main game id is 2, which is answered locally as open; the date list is
 * always built locally. Bids go through showSubmitGameDialog for confirmation and a balance check,
 * then doBidsSubmit checks every field, serialises the bids and posts them to api/bids.
 */
package com.evveza.ui.base

import adapters.AmountTextWatcher
import adapters.GameTypeCallback

import helpers.BidSubmitClickListener
import helpers.MediaTypeFilter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText

import androidx.appcompat.widget.AppCompatEditText

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.dialog.alert.account.DialogAccountBalanceIsLow
import com.evveza.ui.dialog.alert.account.DialogEnterAmountAlert
import com.evveza.ui.dialog.jaskpotGame.DialogBidPlaceStatus
import com.evveza.ui.dialog.jaskpotGame.DialogGameSubmit
import com.evveza.ui.dialog.jaskpotGame.DialogSelectGameType
import com.evveza.ui.dialog.jaskpotGame.bidPlace.DialogBidSubmitIssue
import com.evveza.ui.dialog.welcomBonus.DialogWelcomeBonusClaimed

import gameplay.AmountAlertCallback
import gameplay.BidPointWatcher
import gameplay.BidSubmitCallback
import gameplay.DaySessionCallback

import fa.ApiConfig

import x9.AccountHelper
import ha.AlertType
import ha.MessageType
import animation.AnimationHelper
import game.BidPointResult
import game.GameType
import bids.PendingBidList
import bi.BidInfo
import callbacks.GameSubmitListener
import da.DateUtils
import functional.PredicateWrapper
import listeners.BidsSubmitListener
import listeners.DaySessionListener
import listeners.GameDateListener
import rg.Logger
import network.ApiClient
import j9.JsonParser
import session.SessionExport
import strings.StringHelper
import validation.BidPointValidator
import bid.BidTextWatcherHelper
import wrappers.SubmitCallbackWrapper

import java.util.ArrayList
import java.util.Locale

import org.json.JSONArray
import org.json.JSONObject

import store.BidStore

open class BaseGamePlayActivity : BaseActivity() {
    private val logTag = "tagBaseGameActivity"
    private val apiClient: ApiClient = ApiClient()

    /**
     * Replaced by a fresh list on each loadGameDates call, after which it holds exactly one entry
     * for the current date.
     */
    protected var dateSessions: ArrayList<PickupDateModel> = ArrayList()
    /**
     * Reassigned by showSubmitGameDialog to a filtered copy of the caller's list; doBidsSubmit
     * takes its own parameter of the same name and does not read this field.
     */
    protected var submitBids: ArrayList<BidSubmitGameModel> = ArrayList()

    private val bidStore: BidStore = BidStore()
    protected val pendingBids: PendingBidList = PendingBidList()

    protected var providerGame: HomeGameListModel? = null
    protected var providerGameInfo: String = ""
    protected var subGameInfo: String = ""

    /**
     * Starts as "Close" and is set to "Open" only on the local path of fetchBidGameDaySessionBase;
     * logBidRange includes it in its log line.
     */
    protected var gameStatus: String = "Close"
    var selectedPickupDate: PickupDateModel? = null

    private var gameType: GameTypeModel? = null

    private var submitBidsDialog: DialogGameSubmit? = null
    private var gameTypeDialog: DialogSelectGameType? = null
    protected var bidPlaceStatusDialog: DialogBidPlaceStatus? = null
    protected var welcomeBonusDialog: DialogWelcomeBonusClaimed? = null

    /**
     * Defaults of 1 and 5000 stay in force when no provider JSON parses; otherwise onCreate
     * overwrites both, taking the maximum from singleBidDigitMaxAmount rather than
     * maximumBidAmount.
     */
    var minimumBid: Int = 1
    var maximumBid: Int = 5000

    private val bidTextWatcherHelper = BidTextWatcherHelper()
    private val bidPointValidator = BidPointValidator()

    /**
     * Adds a BidPointWatcher wrapped in AmountTextWatcher to the field; addTextChangedListener
     * stacks listeners, so calling this twice on the same field runs two watchers on every edit.
     */
    fun attachBidPointWatcher(edtPoint: AppCompatEditText, gameType: GameType) {
        val bidPointRange = getString(R.string.game_bid_points_range_min_max)
        logBidRange()
        bidTextWatcherHelper.apply {

            val watcher = BidPointWatcher(
                this@BaseGamePlayActivity,
                gameType,
                bidPointRange,
                edtPoint
            )

            edtPoint.addTextChangedListener(
                AmountTextWatcher(watcher, 4)
            )
        }
    }

    /**
     * Each call shows a new low-balance dialog with an empty KEY_WHERE_FROM; nothing here prevents
     * two from being shown at once.
     */
    fun showLowBalanceDialog() {
        DialogAccountBalanceIsLow().apply {
            arguments = Bundle().apply {
                putString("KEY_WHERE_FROM", "")
            }
            show(supportFragmentManager, "tagAccountBalanceIsLow")
        }
    }

    /** [attachBidPointWatcher] on this field. */
    fun AppCompatEditText.bindPointLengthWatcher(gameType: GameType) = attachBidPointWatcher(this, gameType)

    /** [hideViewWhenKeyboardHidden] for [activity]'s submit bar [viewToHide]. */
    fun attachSubmitBar(activity: Activity, viewToHide: View) = activity.hideViewWhenKeyboardHidden(viewToHide)

    /**
     * Registers a keyboard-visibility listener on this activity through BaseActivity, with a
     * BidSubmitClickListener built around the submit bar view.
     */
    fun Activity.hideViewWhenKeyboardHidden(viewToHide: View) {
        BaseActivity.setKeyboardVisibilityListener(this, BidSubmitClickListener(viewToHide, 12))
    }

    /**
     * Shows the confirmation dialog only when the filtered bid list is non-empty and its total
     * fits the stored balance; an empty list after filtering shows nothing, and an unaffordable
     * total shows the low-balance dialog.
     */
    fun showSubmitGameDialog(
        gameModel: HomeGameListModel?,
        subGameData: StarLineGameModel,
        bidSubmitGameArraylist: ArrayList<BidSubmitGameModel>,
        mainGame: Int,
        listener: GameSubmitListener?
    ) {
        // The sub-game model is serialised with Gson and parsed back, and only its name is used; a
        // failed parse falls back to an empty name.
        val subGame = JsonParser.parseStarLineGame(Gson().toJson(subGameData))
        val subGameName = StringHelper.orDefault(subGame?.name, "")
        val providerName = StringHelper.orDefault(gameModel?.name, "")
        Logger.log("providerName", providerName)
        // Copying into a new list keeps removeIf from changing the caller's list, although the bid
        // objects themselves are shared.
        submitBids = ArrayList()
        submitBids.addAll(bidSubmitGameArraylist)
        submitBids.removeIf(PredicateWrapper(3, MediaTypeFilter(14)))
        if (submitBids.isNotEmpty()) {
            // Sums the bids that survived the filter, for example amounts 10, 20 and 50 give 80,
            // which is then checked against the session balance.
            var totalAmount = 0
            for (bid in submitBids) {
                totalAmount += bid.amount
            }
            if (AccountHelper.canAfford(totalAmount, SessionExport.getAccountBalance(currentActivity()))) {
                DialogGameSubmit(
                    providerName,
                    subGameName,
                    submitBids,
                    ApiConfig.fromValue(mainGame),
                    SubmitCallbackWrapper(listener, 28)
                ).apply {
                    // The dialog reference is kept in submitBidsDialog before show is called.
                    submitBidsDialog = this
                    show(supportFragmentManager, "SubmitGame")
                }
                // Returning here skips the low-balance dialog below, which is reached only when
                // the total cannot be afforded.
                return
            }
            showLowBalanceDialog()
        }
    }

    /**
     * Trims the field's text and hands it to the validator with this activity as context and the
     * current minimumBid and maximumBid, so limits set in onCreate apply.
     */
    fun validateBidAmount(activity: BaseGamePlayActivity, editText: EditText, gameType: GameType): BidPointResult {
        val value = editText.text.toString().trim()
        val bidPointRange = getString(R.string.game_bid_points_range_min_max)
        return bidPointValidator.validateAndUpdateBidPoint(
            this@BaseGamePlayActivity,
            value,
            gameType,
            minimumBid,
            maximumBid,
            bidPointRange
        )
    }

    /**
     * Same check as validateBidAmount but on a raw string, which is not trimmed here, with the
     * validator's last flag set to false.
     */
    fun validateBidAmountText(activity: Activity, tempAmount: String, gameType: GameType): BidPointResult {
        val bidPointRange = getString(R.string.game_bid_points_range_min_max)
        return bidPointValidator.validateBidAmountText(
            this@BaseGamePlayActivity,
            tempAmount,
            gameType,
            minimumBid,
            maximumBid,
            bidPointRange,
            false
        )
    }

    /**
     * With whichMainGame equal to 2 the listener is answered synchronously with "Open"; for any
     * other id the provider id is posted to api/get-day-session and the reply is handled by
     * DaySessionCallback, which also receives hitApi.
     */
    fun fetchBidGameDaySessionBase(
        providerId: String,
        hitApi: Boolean,
        c: DaySessionListener,
        whichMainGame: Int
    ) {
        // Star line games are always open, so no day session request is made
        if (whichMainGame == 2) {
            AnimationHelper.stopAnimation(this)
            GameTypeModel().apply {
                openSession = true
                closeSession = false
                isMarketTimeOpen = false
            }
            // Set before the listener runs, so onDaySessionLoaded receives "Open".
            gameStatus = "Open"
            logBidRange()
            c.onDaySessionLoaded(gameStatus)
            Logger.log("StarLineGames", "starline")
            return
        }
        val params = JSONObject().apply {
            put("providerId", providerId)
        }
        // The request body is only the provider id; the listener is invoked later by
        // DaySessionCallback.
        apiClient.post(
            this@BaseGamePlayActivity,
            "api/get-day-session",
            params,
            DaySessionCallback(this@BaseGamePlayActivity, c, whichMainGame, hitApi)
        )
    }

    /**
     * Always reports one date entry, for the current date and weekday, whatever the provider; the
     * sub-game name only decides whether the loading animation is stopped here.
     */
    fun loadGameDates(
        providerId: String,
        subGameName: String,
        b: GameDateListener
    ) {
        dateSessions = ArrayList()
        val jodiDigit: Boolean = subGameName.equals("Jodi Digit", true)
        val jodiDigitBulk: Boolean = subGameName.equals("Jodi Digit Bulk", true)
        val groupJodiBulk: Boolean = subGameName.equals("Group Jodi", true)
        val redBrackets: Boolean = subGameName.equals("Red Brackets", true)
        val digitBasedJodi: Boolean = subGameName.equals("Digit Based Jodi", true)

        val halfSangamA: Boolean = subGameName.equals("Half Sangam A", true)
        val halfSangamB: Boolean = subGameName.equals("Half Sangam B", true)
        val isFullSangam: Boolean = subGameName.equals("Full Sangam", true)
        val redBracketsJackpot: Boolean = subGameName.equals("Red Brackets Jackpot", true)
        val allInOne: Boolean = subGameName.equals("All In One", true)

        // True only when the name matches none of the ten names above, compared
        // case-insensitively; "Single Digit" gives true, while "jodi digit" gives false.
        val isMarketCloses: Boolean =
            (!jodiDigit &&
                !jodiDigitBulk &&
                !groupJodiBulk &&
                !redBrackets &&
                !digitBasedJodi &&
                !halfSangamA &&
                !halfSangamB &&
                !isFullSangam &&
                !redBracketsJackpot &&
                !allInOne)

        // Started for every call, but stopped below only for the ten listed sub-games; for any
        // other name it is not stopped in this method.
        AnimationHelper.startAnimation(this)

        val simpleDate = DateUtils.currentDateTime()
        // Both values come from the same current timestamp, reformatted from its "yyyy-MM-dd
        // HH:mm:ss" form into day/month/year and into the full weekday name.
        val displayDate = DateUtils.formatDate(simpleDate, "yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy")
        val displayDay = DateUtils.formatDate(simpleDate, "yyyy-MM-dd HH:mm:ss", "EEEE")
        dateSessions.add(
            PickupDateModel(
                displayDate,
                displayDay,
                "",
                1,
                "",
            )
        )
        val gameDateSessionJson = Gson().toJson(dateSessions)
        Logger.log("GameDateSession", gameDateSessionJson)
        // The listener is called synchronously with the one-entry list before the animation
        // decision is made.
        b.onDatesLoaded(dateSessions)
        if (!isMarketCloses) {
            AnimationHelper.stopAnimation(this)
        }
    }

    /**
     * Serialises the game type with an explicit Gson type and passes it, the raw provider JSON,
     * the current session, the main game id and the bid place to the selection dialog through its
     * arguments bundle.
     */
    fun dialogGameTypeCommonForOnceSelected(providerGameInfo: String, gameTypeModel: GameTypeModel?, gameSession: String, mainGameId: Int, bidPlace : String?, c: BidInfo) {
        val Type = object : TypeToken<GameTypeModel>() {}.type
        val gameTypeOpenClose = Gson().toJson(gameTypeModel, Type)
        val f = GameTypeCallback(4, this, c)
        DialogSelectGameType(f).apply {
            arguments = Bundle().apply {
                putString("KEY_ALL_GAME_DATA", providerGameInfo)
                putString("KEY_GAME_TYPE_OPEN_CLOSE", gameTypeOpenClose)
                putString("KEY_SELECTED_GAME_TYPE", gameSession)
                putInt("KEY_WHICH_MAIN_GAME", mainGameId)
                putString("KEY_BID_PLACE", bidPlace)
            }
            // The reference is kept in gameTypeDialog before show is called.
            gameTypeDialog = this
            show(supportFragmentManager, "tagGameType")
        }
    }

    /**
     * Result code 2 shows nothing; any other code shows the result's message in an amount alert,
     * unless an alert created here is already visible.
     */
    fun showBidAmountAlert(e: BidPointResult) {
        val tvMessage = e.code
        when (tvMessage) {
            2 -> Unit
            else -> {
                val message = e.message
                if (enterAmountDialog?.isVisible != true) {
                    DialogEnterAmountAlert("", message, "", AmountAlertCallback(this, 0)).apply {
                        enterAmountDialog = this
                        // FragmentManager throws if show is called after state has been saved, so
                        // the dialog is created and stored but not shown in that case.
                        if (!supportFragmentManager.isStateSaved && isAlive()) {
                            show(supportFragmentManager, "tagEnterAmountAlert")
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the bids only when every one has non-empty userId, providerId, providerGameId,
     * bidDigit and gameSession and a positive amount, and the balance checks pass.
     */
    fun doBidsSubmit(submitBids: ArrayList<BidSubmitGameModel>, c: BidsSubmitListener?) {
        val bidsData = JSONArray()
        var bidsAmountTotal = 0
        if (submitBids.isNotEmpty()) {
            // A bid with a missing field or a non-positive amount blocks the whole submission
            val filterBidData = submitBids.firstOrNull { bidData ->
                StringHelper.orDefault(bidData.userId, "").isEmpty() ||
                    StringHelper.orDefault(bidData.providerId, "").isEmpty() ||
                    StringHelper.orDefault(bidData.providerGameId, "").isEmpty() ||
                    StringHelper.orDefault(bidData.bidDigit, "").isEmpty() ||
                    StringHelper.orDefault(bidData.gameSession, "").isEmpty() ||
                    bidData.amount <= 0
            }

            // When any bid fails, the issue dialog is shown and nothing is serialised, so the
            // total stays 0, the balance checks still run, and no request is sent because bidsData
            // stays empty.
            if (filterBidData != null) {
                // Showing a dialog on a finishing or destroyed activity would fail, so the issue
                // dialog is skipped then.
                if (!isFinishing && !isDestroyed) {
                    val dialogBidSubmitIssue = DialogBidSubmitIssue()
                    dialogBidSubmitIssue.show(supportFragmentManager, "tagDialogBidSubmitIssue")
                }
            } else {
                submitBids.forEach { model ->
                    bidsAmountTotal += model.amount
                    JSONObject().apply {
                        put("userId", model.userId)
                        put("providerId", model.providerId)
                        put("providerGameId", model.providerGameId)
                        put("bidDate", model.bidDate)
                        // The amount is sent as a string, and gameSession is lowercased with
                        // Locale.ROOT so that "Open" becomes "open" on any device locale.
                        put("amount", model.amount.toString())
                        put("bidDigit", model.bidDigit)
                        put("providerType", model.providerType)
                        put(
                            "gameSession",
                            model.gameSession.lowercase(Locale.ROOT)
                        )
                    }.also(bidsData::put)
                }
            }
        }
        Logger.log("bidsAmountTotal", bidsAmountTotal.toString())
        // The general balance check runs first and shows the low-balance dialog; only when it
        // passes is the bid total compared against the session balance.
        val ff = AccountHelper.hasBalance(this@BaseGamePlayActivity)
        val balanceOrNot = AccountHelper.canAfford(
            bidsAmountTotal,
            SessionExport.getAccountBalance(currentActivity())
        )

        if (ff.not()) {
            DialogAccountBalanceIsLow().apply {
                arguments = Bundle().apply {
                    putString("KEY_WHERE_FROM", "")
                }
                show(supportFragmentManager, "tagAccountBalanceIsLow")
            }
            return
        }
        if (balanceOrNot.not()) {
            showAlertMessage(
                getString(R.string.bid_amount_exceed_account),
                "",
                MessageType.GAME_ADD_MORE_BIDS,
                AlertType.ALERT_FAILED,
                null
            )
            return
        }
        // Only a non-empty serialised list is posted; an empty input list or a blocked submission
        // sends no request, and the listener is called only through BidSubmitCallback.
        if (bidsData.length() > 0) {
            JSONObject().apply {
                put("bidData", bidsData)
            }.also { params ->
                apiClient.post(
                    this@BaseGamePlayActivity,
                    "api/bids",
                    params,
                    BidSubmitCallback(this@BaseGamePlayActivity, c)
                )
            }
        }
    }

    fun logBidRange() {
        val log =
            "Min Max Range $minimumBid - $maximumBid" +
                "Game Type $gameStatus"
        Logger.log("BidRange", log)
    }

    /**
     * Lists are reset first, then the intent's JSON extras are read, parsed, and used to set the
     * bid limits; a missing extra leaves its string empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateSessions = ArrayList()
        submitBids = ArrayList()
        Logger.log(logTag, logTag)
        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            providerGameInfo = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_SUB_GAME_DATA")) {
            subGameInfo = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }
        // A null result leaves providerGame null, and then minimumBid and maximumBid keep their
        // defaults.
        providerGame = JsonParser.parseHomeGame(providerGameInfo)
        JsonParser.parseStarLineGame(subGameInfo)
        Logger.log(
            logTag,
            "\nKEY_ALL_GAME_DATA \n$providerGameInfo" +
                "\nKEY_SUB_GAME_DATA \n$subGameInfo"
        )
        // Applies the provider's minimum and single-digit maximum, which every later validation
        // and watcher call uses.
        providerGame?.also { m ->
            minimumBid = m.minimumBidAmount
            maximumBid = m.singleBidDigitMaxAmount
            m.maximumBidAmount
        }
        Logger.log(
            "bidMinMax",
            "\nProviderName \n${providerGame?.name}" +
                "\nfinalMinAmount :- $minimumBid" +
                "\nfinalMaxAmount :- $maximumBid"
        )
    }

    companion object {
        const val DEFAULT_STATUS_CODE = 0
    }
}
