/*
 * Provides the screen for placing digit-based jodi bids. The first and second digits, a point
 * amount and a chosen pickup date are turned into pending bids shown in a list. onCreate reads the
 * game context from intent extras and parses the JSON model strings. It then wires the input
 * fields, listeners and bid list, and submitBids validates the inputs before starting a coroutine
 * that builds the bids. The fields marked internal, such as points, bidList, gameId and
 * pickupDate, are left open for the listener and coroutine classes given this activity.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.ActionCallback
import ad.BackPressCallback
import aj.BidSubmitClickListener
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import bid.BidCalculator
import g0.bindViewToBalance
import g0.getString
import ha.AlertType
import ha.MessageType
import id.BidItemClickListener
import id.DigitTextWatcher
import id.ToolbarBackClickListener
import id.ValidateBidCoroutine
import j9.JsonParser
import k0.getIdentity
import k0.onClick
import kotlinx.coroutines.launch
import game.GameType
import nb.TextHelper
import ni.setOnDoneAction
import databinding.ActivityDigitBasedJodiBinding
import java.util.Locale
import x9.AccountHelper
import x9.RecyclerHelper

class DigitBasedJodiActivity : BaseGamePlayActivity() {
    internal lateinit var binding: ActivityDigitBasedJodiBinding
    private var homeGame: HomeGameListModel? = null
    private var starLineGame: StarLineGameModel? = null
    internal var points = 0
    internal var bidsAdapter: SubGameMyBidsListAdapter? = null
    private var isSubmitting = false
    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var providerIdentity: String = ""
    private var providerId: String = ""
    internal var gameId: String = ""
    internal var pickupDate: String = ""
    internal var gameType: String = ""
    internal var openClose: String = ""
    /**
     * Defaults to 1, which makes onCreate pick "Close" unless the extra supplies 3.
     */
    private var mainGameWhere: Int = 1
    internal var bidList: ArrayList<BidSubmitGameModel> = arrayListOf()
    private val bidListHelper = BidCalculator()
    internal var gameMode = GameType.DIGIT_BASED_JODI
    private val accountBalanceHelper = AccountBalanceDisplayHelper()

    companion object {
        // Shared sentinel used both to reset points and as the lower bound a bid amount must
        // exceed.
        const val ZERO = 0
    }

    /**
     * Every validation failure on this screen goes through here, so all of them use the same
     * message and alert type.
     */
    private fun showAlert(activity: DigitBasedJodiActivity, message: String) {
        BaseActivity.showAlert(activity, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE)
    }

    /**
     * Validates all inputs, then builds the bids for the entered digits.
     */
    internal fun submitBids() {
        // Reset first so that an unparsable amount leaves points at zero rather than a stale value
        // from an earlier attempt.
        points = ZERO
        val isNetworkOk = AccountHelper.hasBalance(this)
        if (homeGame != null) {
            // The star-line id and the home game's type are copied only when a home game was
            // parsed; otherwise gameId and gameType keep whatever they held before.
            starLineGame?.let { gameId = "${it.id}" }
            gameType = TextHelper.orDefault(homeGame?.type, "")
            selectedPickupDate?.let { pickupDate = "${it.date}" }
        }
        val digitOne = binding.bidLayout.edtJodiOpen.getString()
        val digitTwo = binding.bidLayout.edtJodiClose.getString()
        val bidAmount = binding.bidLayout.edtBidPoint.getString()
        if (bidAmount.isNotEmpty()) {
            // Non-numeric or out-of-range text such as "12a" yields null and falls back to zero,
            // which the points check below rejects.
            points = bidAmount.toIntOrNull() ?: ZERO
        }
        pickupDate = TextHelper.orDefault(pickupDate, "")
        // The checks run in a fixed order and the first failure shows one alert and stops: date,
        // game type, empty amount, non-positive amount, balance, then digits. For example, an
        // empty amount field reports the empty-points message, while "0" reports the
        // invalid-points message.
        if (pickupDate.isEmpty()) {
            showAlert(this, getString(R.string.please_pickup_date))
            return
        }
        if (openClose.isEmpty() || openClose == "Game Type") {
            showAlert(this, getString(R.string.please_select_game_type))
            return
        }
        if (bidAmount.isEmpty()) {
            showAlert(this, getString(R.string.please_enter_points))
            return
        }
        if (points <= ZERO) {
            showAlert(this, getString(R.string.please_enter_valid_points))
            return
        }
        // Holds the result of AccountHelper.hasBalance; when false, the low-balance dialog is
        // shown instead of an alert.
        if (!isNetworkOk) {
            showLowBalanceDialog()
            return
        }
        val isOpen1Valid = digitOne.length == 1 && digitOne[0].isDigit()
        val isOpen2Valid = digitTwo.length == 1 && digitTwo[0].isDigit()
        // Only one of the two fields needs a single numeric character. For example, "5" and ""
        // passes, and "" and "" fails.
        if (!isOpen1Valid && !isOpen2Valid) {
            showAlert(this, getString(R.string.please_enter_valid_digit))
            return
        }

        val numericList = arrayListOf<String>()
        // Runs in lifecycleScope, so the coroutine is cancelled when the activity is destroyed;
        // the list is passed in empty.
        lifecycleScope.launch(block = ValidateBidCoroutine(isOpen1Valid, numericList, digitOne, digitTwo, this@DigitBasedJodiActivity))
    }

    /**
     * Shows the bid section only while bidList has entries, then refreshes the submit area from
     * the same list.
     */
    internal fun updateBidSection() = with(binding) {
        if (bidList.isNotEmpty()) {
            clBidSection.visibility = View.VISIBLE
        } else {
            clBidSection.visibility = View.GONE
        }
        bidListHelper.updateSubmitSection(this@DigitBasedJodiActivity, incGameBidSubmit, bidList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDigitBasedJodiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each extra is read only when present, so missing keys keep their defaults. A present but
        // null string extra becomes the text "null" through the string template.
        intent.let { mIntent ->
            if (mIntent.hasExtra("game_name")) {
                gameName = "${mIntent.getStringExtra("game_name")}"
            }
            if (mIntent.hasExtra("KEY_PROVIDER_ID")) {
                providerId = "${mIntent.getStringExtra("KEY_PROVIDER_ID")}"
            }
            if (mIntent.hasExtra("KEY_ALL_GAME_DATA")) {
                allGameData = "${mIntent.getStringExtra("KEY_ALL_GAME_DATA")}"
            }
            if (mIntent.hasExtra("KEY_SUB_GAME_DATA")) {
                subGameData = "${mIntent.getStringExtra("KEY_SUB_GAME_DATA")}"
            }
            if (mIntent.hasExtra("KEY_WHERE_MAIN_GAME")) {
                mainGameWhere = mIntent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameWhere)
            }

            // A value of 3 selects "Open" and every other value, including the default 1, selects
            // "Close".
            openClose = if (mainGameWhere == 3) {
                "Open"
            } else {
                "Close"
            }

            // Start Convert String To Model Class
            homeGame = JsonParser.toHomeGameModel(allGameData)
            // Both models are parsed after every extra has been read, because the raw JSON strings
            // come from those extras.
            starLineGame = JsonParser.toStarLineGameModel(subGameData)
            // End Convert String To Model Class

            if (gameName.lowercase(Locale.ROOT) == "Digit Based Jodi".lowercase(Locale.ROOT)) {
                gameMode = GameType.DIGIT_BASED_JODI
            }
        }
        providerIdentity = getIdentity(this).toString()
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this@DigitBasedJodiActivity, 25))

        binding.apply {
            incToolbar.imgToolbarBack.setOnClickListener(ToolbarBackClickListener(this@DigitBasedJodiActivity, 0))
            incToolbar.tvToolbarTitle.text = gameName
            bindViewToBalance(homeGame?.name, pendingBids, currentActivity(), incToolbar, gameName)
            accountBalanceHelper.attach(this@DigitBasedJodiActivity, incToolbar)
            RecyclerHelper.initRecyclerView(this@DigitBasedJodiActivity, rvBids)
            attachBidPointWatcher(bidLayout.edtBidPoint, gameMode)
            // Each digit field is capped at one character, which matches the single-digit length
            // check in submitBids.
            bidLayout.edtJodiOpen.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            bidLayout.edtJodiOpen.addTextChangedListener(DigitTextWatcher(this@DigitBasedJodiActivity, 0))
            bidLayout.edtJodiClose.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
            bidLayout.edtJodiClose.addTextChangedListener(DigitTextWatcher(this@DigitBasedJodiActivity, 1))
            loadGameDates(providerId, gameName, BidItemClickListener(this@DigitBasedJodiActivity))
            incGameBidSubmit.tvRplKey.onClick(BidSubmitClickListener(this@DigitBasedJodiActivity, 18))
            btnAdd.setOnClickListener(ToolbarBackClickListener(this@DigitBasedJodiActivity, 1))
            bidLayout.edtBidPoint.setOnDoneAction(ActionCallback(this@DigitBasedJodiActivity, 8))
        }
        // A fresh list is assigned before the adapter is built, so the adapter receives this
        // instance.
        bidList = arrayListOf<BidSubmitGameModel>()
        bidsAdapter = SubGameMyBidsListAdapter(this, bidList, BidItemClickListener(this))
        binding.rvBids.adapter = bidsAdapter
        // The list is empty at this point, so the bid section starts hidden.
        updateBidSection()
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

}
