/*
 * Collects a two-digit Group Jodi number and a point amount, checks them and starts bid submission
 * for the game passed in through the intent. onCreate reads the intent extras, parses both game
 * JSON strings, works out the session, then wires the toolbar, input fields, pickup-date loading
 * and the bid list. validateAndSubmit reads the shared fields homeGame, starLineGame, session,
 * selectedPickupDate and the two inputs. It then stops at the first failed check, or launches
 * submitGroupJodiBids. updateBidList keeps the bid panel and submit area in step with bidList.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import listeners.ActionCallback
import listeners.AmountTextWatcher
import listeners.BackPressCallback

import submit.BidSubmitClickListener

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel as PlayableBid
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity

import bid.BidAmountValidator
import bid.BidCalculator

import fa.ApiConfig

import k0.ViewUtils
import views.getTextValue

import ha.AlertType
import ha.MessageType

import groupjodi.ActivityClickListener
import groupjodi.GroupJodiCallback
import groupjodi.submitGroupJodiBids

import j9.JsonParser

import extensions.getUserId
import extensions.setOnSafeClickListener

import java.util.Locale

import game.GameType

import kotlinx.coroutines.launch

import nb.TextHelper

import ni.CoroutineScopes

import databinding.ActivityGroupJodiBinding

import x9.AccountHelper
import x9.RecyclerHelper

class GroupJodiActivity : BaseGamePlayActivity() {

    /**
     * Assigned in onCreate before any view is touched, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityGroupJodiBinding

    var homeGame: HomeGameListModel? = null
    var starLineGame: StarLineGameModel? = null
    var gameName: String = ""
    var allGameData = ""
    var subGameData = ""
    /**
     * Defaults to 1 when the extra is absent, which makes session "Close"; only the value 3 gives
     * "Open".
     */
    var whereMainGame : Int = 1

    var session : String = ""
    var gameId : String = ""
    var gameType : String = ""
    var userId : String = ""
    var providerId : String = ""
    var pickupDate : String = ""
    /**
     * Reset to 0 at the start of every validateAndSubmit call, then refilled from the points
     * field.
     */
    var points : Int = 0


    lateinit var myBidsAdapter : SubGameMyBidsListAdapter
    /**
     * Replaced with a fresh empty list in onCreate just before the adapter is built from it;
     * updateBidList reads it to decide visibility.
     */
    var bidList = arrayListOf<PlayableBid>()
    val submitButtonBinder = BidCalculator()
    val jodiInputHelper = BidAmountValidator()
    var isProcessing = false

    val balanceDisplayHelper = AccountBalanceDisplayHelper()


    val JODI_DIGIT_TAG = "tagJodiDigit"
    var gameCategory: GameType = GameType.GROUP_JODI

    companion object {
        const val DEFAULT_VALUE: Int = 0

        /**
         * Every validation message in this class goes through this wrapper, so all of them share
         * one message type, alert type and code.
         */
        @JvmStatic
        fun showAlert(activity: GroupJodiActivity, message: String) {
            BaseActivity.showAlert(activity, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE, 37)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityGroupJodiBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each extra is read only when present, so the field initialisers above stay as defaults
        // otherwise.
        if(intent.hasExtra("game_name")) gameName = intent.getStringExtra("game_name").toString()
        if(intent.hasExtra("KEY_PROVIDER_ID")) providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()
        if(intent.hasExtra("KEY_ALL_GAME_DATA")) allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        if(intent.hasExtra("KEY_SUB_GAME_DATA")) subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        if(intent.hasExtra("KEY_WHERE_MAIN_GAME")) whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME",whereMainGame)
        // Set before the jackpot check below, which may overwrite it with "Open" whatever
        // whereMainGame was.
        session = if(whereMainGame == 3) "Open" else "Close"

        // Both results are nullable, so a failed parse leaves validateAndSubmit without a gameId
        // or gameType.
        this.homeGame = JsonParser.parseHomeGame(allGameData)
        this.starLineGame = JsonParser.parseStarLineGame(subGameData)


        // Compared case-insensitively, so "GROUP JODI" and "group jodi" both match.
        if(gameName.lowercase(Locale.ROOT).toString() == "Group Jodi".lowercase(Locale.ROOT)) {
            gameCategory = GameType.GROUP_JODI
        }

        // The game type is matched to an ApiConfig key ignoring case; a null or unknown type falls
        // back to GAME_GAME. For example, a type of "JACKPOT" forces session to "Open" when some
        // entry's key is "jackpot".
        this.homeGame?.let { game ->
            val gameTypeStr = game.type ?: ""
            // Find the matching enum
            val gameEnum = ApiConfig.entries.find {
                it.key.equals(gameTypeStr, ignoreCase = true)
            }
            // Fallback to GAME_GAME when no match is found
            val gameKey = (gameEnum ?: ApiConfig.GAME_GAME).key
            if (gameKey == "jackpot") {
                session = "Open"
            }
        }

        userId = getUserId(this).toString()         // Get User Id
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this@GroupJodiActivity, 27)
        )

        binding.incToolbar.ivBack.setOnClickListener(ActivityClickListener(this,0))
        binding.incToolbar.tvTitle.text = gameName   // Header Title
        ViewUtils.setupHeader(homeGame?.name, pendingBids, currentActivity(), binding.incToolbar, gameName)  // Normal Header
        balanceDisplayHelper.attach(this,binding.incToolbar)

        RecyclerHelper.setupRecyclerView(this, binding.rvBids)

        attachBidPointWatcher(binding.incJodiDigitGame.etPoints, gameCategory)
        // Caps the digit field at two characters, so the length check in validateAndSubmit
        // effectively accepts only exactly two.
        binding.incJodiDigitGame.etDigit.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        binding.incJodiDigitGame.etDigit.addTextChangedListener(AmountTextWatcher(this, 6)) // Key Validations

        // Dates arrive asynchronously through the callback; submitting before one is selected
        // fails the pickup-date check.
        loadGameDates(providerId, gameName, GroupJodiCallback(this@GroupJodiActivity))     // Load PickUp Dates
        binding.incGameBidSubmit.btnSubmit.setOnSafeClickListener(BidSubmitClickListener(this,20))  // Bid Place Btn
        binding.btnAddBid.setOnClickListener(ActivityClickListener(this, 1))
        CoroutineScopes.setupKeyboardActions(binding.incJodiDigitGame.etPoints, ActionCallback(this,10))     // SetUp keyboard Actions

        // Order matters: the list is created, handed to the adapter, attached, and only then does
        // updateBidList hide the still-empty panel.
        bidList = arrayListOf()   // BidList Initialization..
        myBidsAdapter = SubGameMyBidsListAdapter(this@GroupJodiActivity, bidList, GroupJodiCallback(this@GroupJodiActivity))   // MyBids Adapter Setup
        binding.rvBids.adapter = myBidsAdapter
        updateBidList()

        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)   // Hide View Handler
    }

    /**
     * Checks run in a fixed order: pickup date, session, digit present, digit length, amount
     * present, points positive, balance, then digits numeric. The first failure shows an alert and
     * returns.
     */
    public fun validateAndSubmit() {
        points = 0
        // Balance is read before any field checks, but it is only acted on after the points check
        // passes.
        val isSufficientBalance = AccountHelper.AccountBalanceChecker.hasSufficientBalance(this)
        // Ids and date are refreshed only when homeGame parsed; otherwise earlier values remain,
        // and an empty pickupDate is rejected just below.
        if (homeGame != null) {
            starLineGame?.let { gameId = it.id.toString() }
            gameType = TextHelper.orDefault(homeGame?.type, "")
            selectedPickupDate?.let { pickupDate = it.date.toString() }
        }

        val digit = binding.incJodiDigitGame.etDigit.getTextValue()
        var amount = binding.incJodiDigitGame.etPoints.getTextValue()

        // Non-numeric text or values beyond Int range (e.g. "3000000000") give 0, which the points
        // check below refuses.
        if (!amount.isEmpty()) points = amount.toIntOrNull() ?: 0

        pickupDate = TextHelper.orDefault(pickupDate, "")

        if (TextUtils.isEmpty(pickupDate)) {
            showAlert(this, getString(R.string.please_pickup_date)); return
        }

        // "Game Type" is treated as an unselected placeholder.
        if (TextUtils.isEmpty(session) || TextUtils.equals(session, "Game Type")
        ) {
            showAlert(this, getString(R.string.please_select_game_type)); return
        }

        if (TextUtils.isEmpty(digit)) {
            showAlert(this, getString(R.string.please_enter_digits)); return
        }
        if (digit.length < 2) {
            showAlert(this, getString(R.string.please_enter_valid_digit_group_jodi)); return
        }
        if (TextUtils.isEmpty(amount)) {
            showAlert(this, getString(R.string.please_enter_points)); return
        }
        if (points <= 0) {
            showAlert(this, getString(R.string.please_enter_valid_points)); return
        }
        if (!isSufficientBalance) { showLowBalanceDialog(); return }
        // For example, "07" passes and "4a" is rejected. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        if (digit.length == 2) {
            var isValid = true
            for (i in digit.indices) {
                if (!Character.isDigit(digit[i])) { isValid = false; break }
            }
            // Runs in lifecycleScope, so the submission is cancelled if the activity is destroyed.
            if (isValid) lifecycleScope.launch { submitGroupJodiBids(digit, this@GroupJodiActivity) }
            else showAlert(this, getString(R.string.please_enter_valid_group_jodi_digit))
        } else showAlert(this, getString(R.string.please_enter_valid_group_jodi_digit))
    }

    /**
     * Shows the bid panel only when bidList has entries, then rebinds the submit area from the
     * same list.
     */
    fun updateBidList(){

        if (bidList.isNotEmpty()) binding.layoutBids.visibility = View.VISIBLE
        else binding.layoutBids.visibility = View.GONE

        submitButtonBinder.bindSubmit(this, binding.incGameBidSubmit, bidList)
    }


}
