/*
 * Runs a bulk jodi bid screen: the user types a two-digit jodi and a point amount, and each valid
 * entry goes into a pending bid list shown in a recycler. onCreate reads the intent extras, parses
 * the game and star line JSON, derives the session from KEY_WHERE_MAIN_GAME, wires the input
 * fields and binds the adapter to bidList. submitBid fills gameId, type and date, checks the
 * inputs and balance, then either adds the points to a matching bid or appends a new one.
 * refreshBidSection then shows or hides the list and rebinds the totals.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.AmountTextWatcher
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import bid.BidCalculator
import eb.EditorActionListener
import constants.ApiConstants
import k0.ViewUtils
import ha.AlertType
import ha.MessageType
import id.BackPressCallback
import id.DeleteBidListener
import j9.JsonParser
import k0.getUserId
import k0.setClick
import game.BidPointResult
import game.GameType
import nb.TextHelper
import databinding.ActivityBinding
import x9.AccountHelper
import x9.RecyclerHelper
import java.util.ArrayList

class JodiDigitBulkGameActivity : BaseGamePlayActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Shared by each validation failure in submitBid, so all of them show the same message
         * type and alert kind.
         */
        @JvmStatic
        fun showError(activity: JodiDigitBulkGameActivity, message: String) {
            val alertType = AlertType.ALERT_NOPE
            BaseActivity.showAlert(activity, message, MessageType.GAME_ADD_MORE_BIDS, alertType, 37)
        }

    }
    lateinit var binding: ActivityBinding
    var gameListModel: HomeGameListModel? = null
    var starLineModel: StarLineGameModel? = null

    /**
     * Set in submitBid from selectedPickupDate; if it stays empty, submission stops with the
     * pickup-date error.
     */
    var pickupDate7: String = ""
    var gameType9: String = ""
    var gameSession: String = ""
    /**
     * Updated only when the points field is non-empty, but submitBid returns on an empty field
     * before this value is used.
     */
    var points: Int = DEFAULT_VALUE

    var gameName: String = ""
    var allGameData = ""
    var subGameData: String = ""
    var userId: String = ""
    var providerId: String = ""
    var gameId: String = ""
    /**
     * 3 selects the "Open" session and anything else selects "Close"; the value is also passed to
     * ApiConstants.forSession and stored in each bid.
     */
    var whereMainGame: Int = 1
    /**
     * The adapter holds this same instance, so after binding it is changed in place and never
     * reassigned.
     */
    var bidList: ArrayList<BidSubmitGameModel> = ArrayList()
    /**
     * Reset on every submit; true means an existing entry matched, so no new entry is appended.
     */
    var bidUpdated: Boolean = false
    var bidsAdapter: SubGameMyBidsListAdapter? = null
    val bidTotalCalculator = BidCalculator()

    val logTag4 = "tagJodiDigit"
    var gameTypeEnum = GameType.JODI_DIGIT_BULK

    val balanceHelper = AccountBalanceDisplayHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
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
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }

        // For example, the default 1 gives "Close" and an extra of 3 gives "Open".
        gameSession = if (whereMainGame == 3) "Open" else "Close"
        gameListModel = JsonParser.parseGameList(allGameData)
        starLineModel = JsonParser.parseStarLine(subGameData)
        // The match ignores case, and gameTypeEnum already defaults to JODI_DIGIT_BULK, so it ends
        // up with that value either way.
        if (gameName.lowercase() == "Jodi Digit Bulk".lowercase()) {
            gameTypeEnum = GameType.JODI_DIGIT_BULK
        }
        userId = getUserId(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))

        binding.incToolbar.ivBack.setOnClickListener { finish() }
        binding.incToolbar.tvTitle.text = gameName
        ViewUtils.setupToolbar(gameListModel?.name, pendingBids, currentActivity(), binding.incToolbar, gameName)
        balanceHelper.attach(this, binding.incToolbar)
        RecyclerHelper.setupRecycler(this, binding.rvBidList)

        attachBidPointWatcher(binding.incJodiInput.etPoints,gameTypeEnum)
        binding.incJodiInput.etPoints.setOnEditorActionListener(EditorActionListener(this, 1))
        // The two-character limit matches the length check in submitBid, which rejects any jodi of
        // one character.
        binding.incJodiInput.etJodiDigit
            .apply {
                filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
            }
            .addTextChangedListener(AmountTextWatcher(this, 7))


        loadGameDates(providerId, gameName, DeleteBidListener(this))
        binding.incGameBidSubmit.btnSubmit.setClick {
            submitBid()
        }

        // A fresh list is created just before the adapter takes it, so the activity and the
        // adapter share one instance from here on.
        bidList = ArrayList()
        bidsAdapter = SubGameMyBidsListAdapter(this, bidList, DeleteBidListener(this))
        binding.rvBidList.adapter = bidsAdapter

        // The list is empty at this point, so the bid section starts hidden and the summary is
        // bound with no bids.
        refreshBidSection()
        this.hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)

    }

    fun submitBid() {
        // Balance is read first, but it is only acted on after the input checks, so input errors
        // appear before the low-balance dialog.
        val hasBalance = AccountHelper.hasBalance(this)
        // gameId, type and date are refreshed only when the game list parsed. Otherwise they keep
        // earlier values, and an empty date fails the date check.
        if (gameListModel != null) {
            starLineModel?.let {
                gameId = it.id.toString()
            }
            gameType9 = TextHelper.orDefault(gameListModel?.type, "")
            selectedPickupDate?.let {
                pickupDate7 = it.date.toString()
            }
        }

        val jodiDigit = ViewUtils.readText(binding.incJodiInput.etJodiDigit)
        if (!TextUtils.isEmpty(jodiDigit)) {
            // The parsed value is not used.
            jodiDigit.toInt()
        }

        val strAmount = ViewUtils.readText(binding.incJodiInput.etPoints)
        if (!TextUtils.isEmpty(strAmount)) {
            // Text that is not a plain integer or exceeds Int range gives 0.
            points = strAmount.toIntOrNull() ?: 0
        }

        pickupDate7 = TextHelper.orDefault(pickupDate7, "")
        if (TextUtils.isEmpty(pickupDate7)) {
            val pleasePickupDate = getString(R.string.please_pickup_date)
            showError(this, pleasePickupDate)
            return
        }
        if (TextUtils.isEmpty(gameSession) || TextUtils.equals(gameSession, "Game Type")) {
            val pleaseSelectGameType = getString(R.string.please_select_game_type)
            showError(this, pleaseSelectGameType)
            return
        }
        if (TextUtils.isEmpty(strAmount)) {
            val pleaseEnterPoints = getString(R.string.please_enter_points)
            showError(this, pleaseEnterPoints)
            return
        }
        // For example, "0" parses to 0 and shows the valid-points error.
        if (points <= 0) {
            val pleaseEnterValidPoints = getString(R.string.please_enter_valid_points)
            showError(this, pleaseEnterValidPoints)
            return
        }

        if (!hasBalance) {
            showLowBalanceDialog()
            return
        }

        // Checked last, so a single digit such as "7" passes every other check and then shows the
        // valid-jodi error.
        if (jodiDigit.length == 2) {
            // Pending bids and the new amount are checked against the balance together. For
            // example, pending 100 and 50 plus a new 20 gives 170.
            val totalPoints = bidTotalCalculator.totalAmount(bidList) + points
            val hasSufficientBalance = AccountHelper.hasEnoughBalance(this, totalPoints)
            if (!hasSufficientBalance) {
                showLowBalanceDialog()
                return
            } else {
                val gameSessionId = ApiConstants.forSession(whereMainGame).label
                val item = BidSubmitGameModel(
                    userId,
                    providerId,
                    gameId,
                    pickupDate7,
                    points,
                    jodiDigit,
                    gameType9,
                    gameSession,
                    gameSessionId,
                    whereMainGame
                )
                bidUpdated = false
                // Only the first entry with the same digit and a case-insensitive equal session is
                // considered; the loop stops there.
                if (bidList.isNotEmpty()) {
                    val size = bidList.size
                    var i = 0
                    while (true) {
                        if (i >= size) break
                        val bidModel = bidList[i]
                        if (bidModel.bidDigit == jodiDigit &&
                            bidModel.gameSession.lowercase() == gameSession.lowercase()
                        ) {
                            bidUpdated = true
                            // For example, an existing 50 plus a new 20 validates "70". If 70 is
                            // rejected, the amount stays 50 and an alert shows, but bidUpdated is
                            // still true, so no duplicate is added.
                            val updatedAmount = bidModel.amount + points
                            val validationResult = validateBidAmountText(this, updatedAmount.toString(), gameTypeEnum)
                            if (validationResult == BidPointResult.BID_POINT_VALID) {
                                bidList[i].amount = updatedAmount
                            } else {
                                showBidAmountAlert(validationResult)
                            }
                            break
                        } else {
                            i++
                        }
                    }
                }
                if (!bidUpdated) {
                    bidList.add(item)
                }
                // Only the jodi field is cleared; the points stay, so the next digit can reuse the
                // same amount.
                binding.incJodiInput.etJodiDigit.setText("")
                refreshBidSection()
                bidsAdapter?.notifyDataSetChanged()

            }
        } else {
            val pointsMustBeTwoDigits = getString(R.string.please_enter_valid_jodi_digit)
            showError(this, pointsMustBeTwoDigits)
        }
    }
    /**
     * Called after each list change and once at startup, so visibility and totals follow the
     * current contents of bidList.
     */
    fun refreshBidSection() {
        if (bidList.isNotEmpty()) {
            binding.layoutBidList.visibility = View.VISIBLE
        } else {
            binding.layoutBidList.visibility = View.GONE
        }
        bidTotalCalculator.bindSummary(this, binding.incGameBidSubmit, bidList)
    }

}
