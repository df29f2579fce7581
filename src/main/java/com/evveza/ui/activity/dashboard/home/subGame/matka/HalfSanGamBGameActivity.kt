/*
 * Takes one open digit, a close pana and a points amount, checks them, and starts a BidWork job
 * for a bid string such as "5-123". onCreate reads the game name, provider id, JSON game data and
 * main-game flag from the intent, parses the JSON into gameListModel and starLineGameModel, and
 * wires up the inputs, toolbar, bid list and submit button. validateAndSubmit reads the field
 * values along with the shared gameListModel, starLineGameModel, sessionType and bidsList state,
 * so onCreate must run first. updateBidsView keeps the bids panel in step with bidsList.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.BackPressCallback
import ad.ActionCallback

import aj.BidSubmitClickListener

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import gameplay.BidWork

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

import fb.PanaRepository

import k0.ViewUtils

import ha.AlertType
import ha.MessageType

import id.ItemClickListener
import id.OnClickHandler
import id.ResponseCallback
import id.TextWatcherAdapter

import j9.JsonParser

import utils.CommonUtils

import game.GameType

import ni.CoroutineScopes

import nb.TextHelper

import oe.SuggestionAdapter

import databinding.ActivityHalfSanGamBBinding

import x9.AccountHelper
import x9.RecyclerHelper

class HalfSanGamBGameActivity : BaseGamePlayActivity() {

    /**
     * Cleared just before each bid job is launched in validateAndSubmit.
     */
    var submitted = false

    lateinit var binding: ActivityHalfSanGamBBinding
    var gameListModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null
    /**
     * Parsed points of the bid being entered; reset to 0 at the start of every validateAndSubmit
     * call, and left at 0 when the field is empty or not a whole number.
     */
    var points: Int = DEFAULT_VALUE
    var bidsAdapter: SubGameMyBidsListAdapter? = null
    val TAG = "tagHalfSanGamB"
    var gameName = ""
    var allGameData = ""
    var subGameData = ""
    var currentTime = ""
    var providerId = ""
    var gameId: String? = ""
    var pickupDate = ""
    var gameType = ""
    var sessionType = ""
    /**
     * Defaults to 1 when the intent lacks KEY_WHERE_MAIN_GAME; only the value 3 selects the "Open"
     * session, and any other value gives "Close".
     */
    var whereMainGame: Int = DEFAULT_VALUE1
    /**
     * Bids already added on this screen, whose points are summed with the new entry for the
     * balance check; replaced with a new list in onCreate before the adapter is built.
     */
    var bidsList = ArrayList<BidSubmitGameModel>()
    val bidCalculator = BidCalculator()
    val bidHelper = BidAmountValidator()
    val gameMode = GameType.HALF_SAN_GAM_B
    val balanceHelper = AccountBalanceDisplayHelper()

    /**
     * Filled from PanaRepository.getPanaList in onCreate and backs the autocomplete on the close
     * pana field.
     */
    var suggestionList: ArrayList<String> = ArrayList()

    // Maximum number of characters of a pana
    val panaLength = 3

    /**
     * Checks run in a fixed order, and the first failure shows an alert or the low-balance dialog
     * and returns: pickup date, session type, open digit, pana, points text, points above zero,
     * any balance, pana characters, balance for all bids, then membership in
     * PanaRepository.validPanas.
     */
    fun validateAndSubmit() {
        // Reset so an empty or unparsable field cannot leave the previous call's points in place.
        points = DEFAULT_VALUE
        val enoughBalance = AccountHelper.AccountBalanceChecker.isBalanceAvailable(this)
        gameListModel?.let {
            gameType = TextHelper.orEmpty(it.type, "")
            // pickupDate is refreshed only when both the game model and a selected date exist;
            // otherwise the earlier value stays.
            selectedPickupDate?.let { date ->
                pickupDate = date.date.toString()
            }
        }
        starLineGameModel?.let {
            gameId = it.id
        }
        pickupDate = TextHelper.orEmpty(pickupDate, "")
        val pana = binding.incHalfSanGamB.actvClosePana.text.toString().trim()
        val openNumber = ViewUtils.getTextString(binding.incHalfSanGamB.etOpenDigit)
        val pointsText = ViewUtils.getTextString(binding.incHalfSanGamB.etPoints)
        if (!TextUtils.isEmpty(pointsText)) {
            // For example, "50" gives 50, while "5x" gives 0 and is then rejected by the points
            // check below.
            points = pointsText.toIntOrNull() ?: DEFAULT_VALUE
        }

        if (TextUtils.isEmpty(pickupDate)) {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.please_pickup_date)
            )
            return
        }

        // The literal "Game Type" is treated the same as no selection.
        if (TextUtils.isEmpty(sessionType) || TextUtils.equals(
                sessionType, "Game Type"
            )
        ) {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.please_select_game_type)
            )
            return
        }

        if (TextUtils.isEmpty(openNumber)) {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.please_enter_open_digit)
            )
            return
        }

        if (TextUtils.isEmpty(pana)) {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.please_enter_close_pana)
            )
            return
        }

        if (TextUtils.isEmpty(pointsText)) {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.please_enter_points)
            )
            return
        }

        if (points <= DEFAULT_VALUE) {
            showAlert(
                this@HalfSanGamBGameActivity,
                getString(R.string.please_enter_valid_points)
            )
            return
        }

        // This only asks whether any balance exists; the amount check comes later, once the total
        // is known.
        if (!enoughBalance) {
            showLowBalanceDialog()
            return
        }

        // Only a pana whose length differs from panaLength is scanned here, and any non-digit
        // triggers the alert. A short all-digit entry such as "12" passes this loop and is then
        // judged by the validPanas lookup.
        if (pana.length != panaLength) {
            for (i in 0 until pana.length) {
                if (!Character.isDigit(pana[i])) {
                    showAlert(
                        this@HalfSanGamBGameActivity, getString(R.string.enter_valid_pana)
                    )
                    return
                }
            }
        }

        // New points are added to the bids already in bidsList; for example, existing bids of 100
        // and 50 plus 25 new points must be covered by a balance of 175.
        val totalPoints: Int =
            BidCalculator.sum(this.bidsList) + points
        if (!AccountHelper.AccountBalanceChecker.hasEnoughBalance(this, totalPoints)) {
            showLowBalanceDialog()
            return
        }

        submitted = false
        if (PanaRepository.validPanas.contains(pana)) {
            // Joins the open digit and pana with a hyphen, so open digit 4 and pana 128 give
            // "4-128".
            val bid = StringBuilder().append(openNumber).append("-").append(pana)
            CommonUtils.launch(CoroutineScopes.scopeOf(this), null, null, BidWork(this, bid, null, 8), 3)
        } else {
            showAlert(
                this@HalfSanGamBGameActivity, getString(R.string.enter_valid_pana)
            )
        }
        return
    }

    /**
     * Shows the bids panel only when bidsList has entries, then hands the list to bidCalculator to
     * fill the submit section.
     */
    fun updateBidsView() {
        if (!this.bidsList.isEmpty()) {
            binding.layoutBids.visibility = View.VISIBLE
        } else {
            binding.layoutBids.visibility = View.GONE
        }
        bidCalculator.bindBids(this, binding.incGameBidSubmit, this.bidsList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHalfSanGamBBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra is read only when present, so a missing key leaves that field at its default
        // of "" or 1.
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
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }
        // Set here before validation needs it; for example, 3 gives "Open", and the default 1
        // gives "Close".
        sessionType = if (whereMainGame == 3) "Open" else "Close"

        // Both models are stored as nullable, and validateAndSubmit reaches them only through safe
        // calls.
        gameListModel = JsonParser.parseGameList(allGameData)
        starLineGameModel = JsonParser.parseStarLine(subGameData)
        currentTime = CommonUtils.getCurrentTime(this).toString()
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 29))
        binding.incToolbar.ivBack.setOnClickListener(OnClickHandler(this, 1))
        binding.incToolbar.tvTitle.text = gameName
        ViewUtils.setupToolbar(
            gameListModel?.name,
            pendingBids,
            currentActivity(),
            binding.incToolbar, gameName
        )
        balanceHelper.attach(this, binding.incToolbar)
        RecyclerHelper.setupRecycler(this, binding.rvBids)
        suggestionList = ArrayList()
        suggestionList.addAll(PanaRepository.getPanaList())
        val suggestionAdapter = SuggestionAdapter(this, suggestionList)
        binding.incHalfSanGamB.actvClosePana.setAdapter(suggestionAdapter)
        // Suggestions appear after a single typed character.
        binding.incHalfSanGamB.actvClosePana.threshold = 1

        // ✅ Filter for input length
        binding.incHalfSanGamB.actvClosePana.filters =
            arrayOf<InputFilter>(
                InputFilter.LengthFilter(
                    panaLength
                )
            )
        binding.incHalfSanGamB.actvClosePana.setOnItemClickListener(ItemClickListener(this, 1))
        binding.incHalfSanGamB.actvClosePana.addTextChangedListener(TextWatcherAdapter(this, 0))
        // Limits the open digit field to one character.
        binding.incHalfSanGamB.etOpenDigit.filters =
            arrayOf<InputFilter>(InputFilter.LengthFilter(1))
        binding.incHalfSanGamB.etOpenDigit.addTextChangedListener(TextWatcherAdapter(this, 1))
        attachBidPointWatcher(binding.incHalfSanGamB.etPoints, gameMode)
        loadGameDates(providerId, gameName, ResponseCallback(this))
        CommonUtils.setSafeClickListener(
            binding.incGameBidSubmit.btnSubmit,
            BidSubmitClickListener(this, 22)
        )
        binding.btnAdd.setOnClickListener(OnClickHandler(this, 0))
        CoroutineScopes.setInputAction(binding.incHalfSanGamB.etPoints, ActionCallback(this, 12))
        // A fresh list is created before the adapter, so the adapter and updateBidsView start from
        // the same empty bidsList and the bids panel begins hidden.
        bidsList = ArrayList()
        val adapter = SubGameMyBidsListAdapter(this, bidsList, ResponseCallback(this))
        bidsAdapter = adapter
        binding.rvBids.adapter = adapter
        updateBidsView()
        val bidSubmitRoot = binding.incGameBidSubmit.root
        hideViewWhenKeyboardHidden(bidSubmitRoot)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
        private const val DEFAULT_VALUE1 = 1

        /**
         * Sends every validation message on this screen through BaseActivity with the same message
         * type, GAME_ADD_MORE_BIDS, and alert type, ALERT_NOPE.
         */
        @JvmStatic
        fun showAlert(activity: HalfSanGamBGameActivity, message: String) {
            BaseActivity.showAlert(
                activity,
                message,
                MessageType.GAME_ADD_MORE_BIDS,
                AlertType.ALERT_NOPE,
                37
            )
        }
    }
}
