/*
 * Screen where a user builds a list of pana bids for one game. onCreate reads the intent extras,
 * parses the game JSON and picks a GameType from the game name. That mode sets the field hints,
 * the points watcher and the list of valid panas offered as suggestions. submitBid checks the
 * inputs in a fixed order and then checks the balance. It then either adds the points to a
 * matching bid in bidList or appends a new bid, and refreshes the summary and the list. It reads
 * panaInput and selectedGameType, which must already hold the user's choices when it runs.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import callbacks.ActionCallback
import callbacks.AmountTextWatcher
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.SingleDoubleTriplePanaModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import fa.ApiConfig
import fb.PanaData
import ha.AlertType
import ha.MessageType
import listeners.BackPressedCallback
import listeners.ItemClickListener
import java.util.ArrayList
import game.BidPointResult
import game.GameType
import databinding.ActivitySingleDoubleTriplePanaBinding
import ni.CoroutineScopes
import x9.AccountHelper
import x9.RecyclerHelper
import bid.BidAmountValidator
import bid.BidCalculator
import j9.JsonParser
import k0.ViewUtils
import k0.ViewUtils as AppExtensions
import nb.TextHelper
import oe.SuggestionAdapter
import listeners.BidActionCallback
import listeners.ButtonClickListener
import listeners.ClickAction

class SingleDoubleTriplePanaActivity : BaseGamePlayActivity() {

    /**
     * Assigned first thing in onCreate; every view access below depends on that having happened.
     */
    lateinit var binding: ActivitySingleDoubleTriplePanaBinding


    /**
     * Parsed from the KEY_ALL_GAME_DATA JSON; submitBid refreshes starLineId, gameType and
     * pickupDate12 only while this is non-null.
     */
    var homeGameModel: HomeGameListModel? = null
    private var starLineGame: StarLineGameModel? = null
    private var points: Int = 0
    /**
     * Set by submitBid's merge loop; when true, no new bid is appended, even if the merged amount
     * was rejected.
     */
    private var bidFound: Boolean = false

    internal var bidsAdapter: SubGameMyBidsListAdapter? = null


    /**
     * Compared in lower case, so "Single Pana" and "single pana" pick the same mode and suggestion
     * list.
     */
    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    private var accountId: String = ""
    private var providerId: String = ""
    private var starLineId: String = ""
    private var pickupDate12: String = ""
    private var gameType: String = ""
    internal var selectedGameType: String = ""
    /**
     * Defaults to 1 when the extra is absent; decides the open or close layout and the session key
     * stored in each new bid.
     */
    private var mainGameWhere: Int = 1

    /**
     * Compared exactly against panaSuggestions and existing bid digits; clearInput resets it to
     * empty.
     */
    internal var panaInput: String = ""

    /**
     * Doubles as the whitelist for isValidPana; if gameName matches none of the three pana names
     * it stays empty and every pana is rejected.
     */
    private var panaSuggestions = ArrayList<SingleDoubleTriplePanaModel>()
    /**
     * The adapter holds this same list instance, so submitBid mutates it and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    internal var bidList = ArrayList<BidSubmitGameModel>()


    private val bidHelper = BidCalculator()
    private val dateTypeHelper = BidAmountValidator()
    private val accountBalanceHelper = AccountBalanceDisplayHelper()


    private var gameMode: GameType = GameType.SINGLE_PANA

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingleDoubleTriplePanaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("game_name")) gameName = intent.getStringExtra("game_name").toString()
        if (intent.hasExtra("KEY_PROVIDER_ID")) providerId = intent.getStringExtra("KEY_PROVIDER_ID").toString()

        if (intent.hasExtra("KEY_ALL_GAME_DATA")) {
            allGameData = intent.getStringExtra("KEY_ALL_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_SUB_GAME_DATA")) {
            subGameData = intent.getStringExtra("KEY_SUB_GAME_DATA").toString()
        }
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) mainGameWhere = intent.getIntExtra("KEY_WHERE_MAIN_GAME", mainGameWhere)

        homeGameModel = JsonParser.parseHomeGameModel(allGameData)
        starLineGame = JsonParser.parseStarLineGameModel(subGameData)

        // Any other name falls back to SINGLE_PANA for hints and amount validation.
        gameMode = when (gameName.lowercase()) {
            "single pana".lowercase() -> GameType.SINGLE_PANA
            "double pana".lowercase() -> GameType.DOUBLE_PANA
            "triple pana".lowercase() -> GameType.TRIPLE_PANA
            else -> GameType.SINGLE_PANA
        }
        // Copied into every new BidSubmitGameModel built in submitBid.
        accountId = AppExtensions.getUserId(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this@SingleDoubleTriplePanaActivity, 7))
        binding.incToolbar.backButton.setOnClickListener(ButtonClickListener(this, 2))
        binding.incToolbar.toolbarTitle.text = gameName
        val activity = currentActivity()
        ViewUtils.setupGameToolbar(homeGameModel?.name, pendingBids, activity, binding.incToolbar, gameName)


        accountBalanceHelper.attach(this, binding.incToolbar)

        val shouldShowMainGame = mainGameWhere

        with(binding.incGameDateTypeChoose) {

            // Exactly one of the open and close layouts is visible, chosen from mainGameWhere.
            if (dateTypeHelper.isOpenGameType(shouldShowMainGame)) {
                openLayout.visibility = View.VISIBLE
                closeLayout.visibility = View.GONE
            } else {
                closeLayout.visibility = View.VISIBLE
                openLayout.visibility = View.GONE
            }


            // Other GameType values leave the hint and title as the layout defines them.
            when (gameMode) {
                GameType.SINGLE_PANA -> {
                    panaField.hint = getString(R.string.enter_single_pana_hint_title)
                    gameBidTitle.text = getString(R.string.single_pana_title)
                }

                GameType.DOUBLE_PANA -> {
                    panaField.hint = getString(R.string.enter_double_pana_hint_title)
                    gameBidTitle.text = getString(R.string.double_pana_title)
                }

                GameType.TRIPLE_PANA -> {
                    panaField.hint = getString(R.string.enter_triple_pana_hint_title)
                    gameBidTitle.text = getString(R.string.triple_pana_title)
                }

                else -> {}
            }
        }


        RecyclerHelper.setupLinearList(this, binding.bidRecycler)


        // submitBid later reads selectedPickupDate; without a date it stops at the pickup date
        // alert.
        loadGameDates(providerId, gameName, BidActionCallback(this))

        // Attached with gameMode, so the points limits follow the same mode used when merged
        // amounts are validated.
        attachBidPointWatcher(binding.incGameDateTypeChoose.pointsField, gameMode)



        binding.incGameDateTypeChoose.chooseButton.setOnClickListener(ButtonClickListener(this,0))


        panaSuggestions = ArrayList()
        val lowerGameName = gameName.lowercase()
        val panaModels = ArrayList<SingleDoubleTriplePanaModel>()
        if (lowerGameName == "single pana".lowercase()) {
            // flatMap concatenates the chosen pana list of every entry in panaMap; a pana present
            // under two entries appears twice.
            for (pana in PanaData.panaMap.flatMap { it.value.singlePana }) {
                panaModels.add(SingleDoubleTriplePanaModel(pana))
            }
        } else if (lowerGameName == "double pana".lowercase()) {
            for (pana in PanaData.panaMap.flatMap { it.value.doublePana }) {
                panaModels.add(SingleDoubleTriplePanaModel(pana))
            }
        } else if (lowerGameName == "triple pana".lowercase()) {
            for (pana in PanaData.panaMap.flatMap { it.value.triplePana }) {
                panaModels.add(SingleDoubleTriplePanaModel(pana))
            }
        }
        panaSuggestions.addAll(panaModels)
        val gameSuggestionAdapter = SuggestionAdapter(this@SingleDoubleTriplePanaActivity, panaSuggestions)
        binding.incGameDateTypeChoose.panaField.setAdapter(gameSuggestionAdapter)
        // Suggestions appear from the first typed character.
        binding.incGameDateTypeChoose.panaField.threshold = 1
        binding.incGameDateTypeChoose.panaField.setOnItemClickListener(ItemClickListener(this, 4))



        binding.incGameDateTypeChoose.panaField.addTextChangedListener(AmountTextWatcher(this@SingleDoubleTriplePanaActivity, 11))


        AppExtensions.setOnSingleClickListener(binding.incGameBidSubmit.submitButton, ClickAction(this,0))


        binding.actionButton.setOnClickListener(ButtonClickListener(this,1))

        CoroutineScopes.onImeAction(binding.incGameDateTypeChoose.pointsField, ActionCallback(this, 17))

        // Replaced before the adapter is built so the adapter and this activity share the same
        // instance.
        bidList = ArrayList()
        bidsAdapter = SubGameMyBidsListAdapter(
            this@SingleDoubleTriplePanaActivity,
            bidList,
            BidActionCallback(this)
        )

        binding.bidRecycler.adapter = bidsAdapter

        // Runs with an empty list, so the bid container starts hidden.
        updateBidSubmitView()
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    internal fun submitBid() {
        // Reset so an empty points field cannot reuse the previous bid's value.
        points = 0

        // Read up front but only acted on after all input checks, so input alerts take priority
        // over the low balance dialog.
        val canPlaceBid = AccountHelper.AccountBalanceChecker.isAccountReady(this)


        // When homeGameModel is null these fields keep their earlier values, initially empty, so
        // the date check below fails.
        if (homeGameModel != null) {
            starLineGame?.let { starLineId = it.id.toString() }
            gameType = TextHelper.orDefault(homeGameModel?.type, "")
            selectedPickupDate?.let { pickupDate12 = it.date.toString() }
        }

        val pointInput: String = binding.incGameDateTypeChoose.pointsField.text.toString()

        // Parsing happens before the empty and positive checks. Any text that is not an integer,
        // or that overflows Int, leaves points at 0 and so reaches the "valid points" alert.
        if (!TextUtils.isEmpty(pointInput)) points = pointInput.toIntOrNull() ?: 0
        pickupDate12 = TextHelper.orDefault(pickupDate12, "")

        val isValidPana = isValidPana(panaInput)

        // Checks run in this order: date, game type, empty pana, unknown pana, empty points,
        // non-positive points, account readiness, balance; the first failure shows one alert and
        // returns.
        if (TextUtils.isEmpty(pickupDate12)) {
            val alertMessage: String = getString(R.string.please_pickup_date)
            showMessage(this, alertMessage)
            return
        }

        // The placeholder text "Game Type" counts as no selection.
        if (TextUtils.isEmpty(selectedGameType) || TextUtils.equals(selectedGameType, "Game Type")) {
            val alertMessage: String = getString(R.string.please_select_game_type)
            showMessage(this, alertMessage)
            return
        }

        if (TextUtils.isEmpty(panaInput)) {
            val alertMessage: String = getString(R.string.please_enter_valid_pana)
            showMessage(this, alertMessage)
            return
        }
        // An unknown pana clears both fields, so the points must be typed again.
        if (!isValidPana) {
            clearInput()
            binding.incGameDateTypeChoose.panaField.error = null
            val alertMessage: String = getString(R.string.please_enter_valid_pana)
            showMessage(this, alertMessage)
            return
        }

        if (TextUtils.isEmpty(pointInput)) {
            val alertMessage: String = getString(R.string.please_enter_points)
            showMessage(this, alertMessage)
            return
        }

        if (points <= 0) {
            val alertMessage: String = getString(R.string.please_enter_valid_points)
            showMessage(this, alertMessage)
            return
        }

        if (!canPlaceBid) {
            showLowBalanceDialog()
            return
        }

        // Required balance is all listed bids plus the new points; for example bids of 50 and 30
        // plus a new 20 need 100.
        if (!AccountHelper.AccountBalanceChecker.hasEnoughBalance(this, bidHelper.totalAmount(bidList) + points)) {
            showLowBalanceDialog()
            return
        }



        // Add the points to an existing bid with the same pana and session
        bidFound = false
        // Only the first bid with the same digits and the same session, ignoring case, is updated;
        // break stops the scan there.
        if (bidList!!.isNotEmpty()) {
            for (i in bidList.indices) {

                val isMatchedBidModel = bidList.get(i).bidDigit.equals(panaInput)
                        && bidList.get(i).gameSession.lowercase().equals(selectedGameType!!.lowercase())

                if (isMatchedBidModel) {

                    bidFound = true

                    val newAmount = bidList.get(i).amount + points
                    // The combined amount is validated as text; for example an existing 40 plus 25
                    // is checked as "65", and on rejection the stored 40 stays unchanged.
                    val bidAmountResult = validateBidAmountText(this, newAmount.toString(), gameMode)

                    if (bidAmountResult == BidPointResult.BID_POINT_VALID) {
                        bidList.get(i).amount = newAmount
                    } else {
                        showBidAmountAlert(bidAmountResult)
                    }

                    break
                }


            }
        }


        if (bidFound == false) {
            // The session key comes from mainGameWhere, so every bid from this screen carries the
            // same key.
            val inst = BidSubmitGameModel(
                accountId, providerId, starLineId,
                pickupDate12, points, panaInput,
                gameType, selectedGameType, ApiConfig.sessionFor(mainGameWhere).key, mainGameWhere
            )
            bidList.add(inst)
        }
        // Runs after both the merge and append paths, including a rejected merge, so the inputs
        // are cleared either way.
        clearInput()
        updateBidSubmitView()
        bidsAdapter?.notifyDataSetChanged()
    }

    /**
     * Linear scan comparing each panaNo's string form to the input exactly; an empty suggestion
     * list always gives false.
     */
    private fun isValidPana(input: String): Boolean {
        for (model in panaSuggestions) {
            if (model.panaNo.toString().equals(input)) {
                return true
            }
        }
        return false
    }

    /**
     * Hides the list container when there are no bids and rebinds the totals view from bidList on
     * every call.
     */
    internal fun updateBidSubmitView() {
        if (bidList.isNotEmpty()) {
            binding.bidListContainer.visibility = View.VISIBLE
        } else {
            binding.bidListContainer.visibility = View.GONE
        }

        val bidSubmitView = binding.incGameBidSubmit
        bidHelper.bindView(this, bidSubmitView, bidList)
    }

    /**
     * Focus returns to the pana field so the next bid can be typed straight away.
     */
    private fun clearInput() {
        panaInput = ""
        binding.incGameDateTypeChoose.panaField.setText("")
        binding.incGameDateTypeChoose.pointsField.setText("")
        binding.incGameDateTypeChoose.panaField.requestFocus()
    }



    companion object {

        /**
         * Every validation alert in submitBid goes through here with the same message and alert
         * types.
         */
        private fun showMessage(activity: SingleDoubleTriplePanaActivity, message: String) {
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
