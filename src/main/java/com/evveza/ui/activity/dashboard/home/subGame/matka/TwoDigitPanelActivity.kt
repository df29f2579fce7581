/*
 * Builds a panel where the user enters a two-digit number and a point amount, then submits them as
 * a bid. onCreate reads the launch extras, parses the game, sub-game and extra id JSON, sets up
 * the toolbar and balance, and chooses which game-type container to show from whereMainGame.
 * validateAndSubmit checks the inputs in a fixed order, shows the first failure as an alert, and
 * otherwise launches submitBid in a coroutine. bidList is shared by SubGameMyBidsListAdapter and
 * BidCalculator, and refreshBidList toggles the list view and rebinds the calculator to that same
 * list.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import listener.ActionCallback
import listener.AmountTextWatcher
import android.text.InputFilter
import android.view.View
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.starLine.GameIdValues
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import common.getUserId
import common.setupClick
import bid.BidAmountValidator
import bid.BidCalculator
import k0.ViewUtils
import ha.AlertType
import ha.MessageType
import id.BackPressedCallback
import id.BidListCallback
import id.PanelClickListener
import id.PanelViewCallback
import j9.JsonParser
import kotlinx.coroutines.launch
import game.GameType
import nb.TextHelper
import ni.CoroutineScopes
import android.os.Bundle
import databinding.TwoDigitPanelBinding
import x9.AccountHelper
import x9.RecyclerHelper

class TwoDigitPanelActivity : BaseGamePlayActivity() {
    internal lateinit var binding: TwoDigitPanelBinding

    private var isProcessing = false

    private var homeGameModel: HomeGameListModel? = null
    private var starLineGameModel: StarLineGameModel? = null
    /**
     * Reset to 0 at the start of each validateAndSubmit, then parsed from the points field.
     * Non-numeric text such as "abc" gives 0, which fails the points <= 0 check.
     */
    internal var points: Int = zeroValue

    companion object {
        private const val zeroValue = 0
    }

    internal var myBidsAdapter: SubGameMyBidsListAdapter? = null

    private var gameName: String = ""
    private var allGameData: String = ""
    private var subGameData: String = ""
    /**
     * Replaced in onCreate and filled from the KEY_EXTRA_GAME_ID_VALUES JSON. If the extra is
     * absent, the parser receives an empty string.
     */
    internal var gameIdValues = ArrayList<GameIdValues>()
    private var extraGameIdValues: String = ""

    private var userId: String = ""
    private var providerId : String = ""

    /**
     * Taken from selectedPickupDate in validateAndSubmit. When no date is selected, it keeps its
     * previous value, which starts as empty and makes validation stop at the date check.
     */
    internal var pickupDateText: String = ""
    private var gameType: String = ""
    /**
     * Validation rejects an empty value or the literal "Game Type". onCreate presets "Close",
     * which passes that check.
     */
    internal var closeLabel: String = ""

    private var whereMainGame = 1

    internal var bidList: ArrayList<BidSubmitGameModel> = ArrayList()
    private val bidViewHelper = BidCalculator()
    private val twoDigitHelper = BidAmountValidator()

    private val accountBalanceHelper = AccountBalanceDisplayHelper()

    // GameType of this panel
    private val panelType: GameType = GameType.TWO_DIGIT_PANEL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TwoDigitPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        closeLabel = "Close"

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
        if (intent.hasExtra("KEY_EXTRA_GAME_ID_VALUES")) {
            extraGameIdValues =
                intent.getStringExtra("KEY_EXTRA_GAME_ID_VALUES").toString()
        }
        if (intent.hasExtra("KEY_WHERE_MAIN_GAME")) {
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }
        homeGameModel = JsonParser.parseHomeGame(allGameData)
        starLineGameModel = JsonParser.parseSubGame(subGameData)
        gameIdValues = ArrayList()
        gameIdValues.addAll(JsonParser.parseExtraIds(extraGameIdValues))
        userId = getUserId(
            this
        ).toString()

        // BACK BUTTON
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 12))
        binding.e.a.setOnClickListener( PanelClickListener(this, 2))


        binding.e.c.text = gameName
        ViewUtils.setupToolbar(
            homeGameModel?.name,
            pendingBids,
            currentActivity(),
            binding.e,
            gameName
        )
        accountBalanceHelper.attach(this, binding.e)

        currentActivity().apply {
            val openTypeContainer = binding.d.e
            val closeTypeContainer = binding.d.d

            // When isOpenPanel accepts whereMainGame, only the close-type container (binding.d.d)
            // is shown. Otherwise only the open-type container (binding.d.e) is shown.
            if (twoDigitHelper.isOpenPanel(whereMainGame)) {
                closeTypeContainer.visibility = View.VISIBLE
                openTypeContainer.visibility = View.GONE
            } else {
                openTypeContainer.visibility = View.VISIBLE
                closeTypeContainer.visibility = View.GONE
            }
        }
        RecyclerHelper.setupList(this, binding.g)

        // Caps the number field at two characters. Validation still requires exactly two digits,
        // so "7" is rejected and "07" is accepted.
        binding.d.a.filters = arrayOf(InputFilter.LengthFilter(2))
        binding.d.a.addTextChangedListener(AmountTextWatcher(this, 13))

        attachBidPointWatcher(binding.d.b, panelType)

        loadGameDates(providerId, gameName, BidListCallback(this))

        binding.d.c.setOnClickListener(PanelClickListener(this, 0))
        setupClick(binding.c.b,PanelViewCallback(this, 0))
        binding.b.setOnClickListener(PanelClickListener(this, 1))


        CoroutineScopes.setupAction(binding.d.b, ActionCallback(this, 20))


        // The list is created before the adapter, so the adapter and the bidViewHelper.bind call
        // in refreshBidList both receive this same instance.
        bidList = ArrayList()
        myBidsAdapter = SubGameMyBidsListAdapter(this, bidList, BidListCallback(this))
        binding.g.adapter = myBidsAdapter

        // bidList is empty at this point, so this first call hides binding.f and binds the
        // calculator to the empty list.
        refreshBidList()


        hideViewWhenKeyboardHidden(binding.c.a)
    }

    /**
     * The checks run in this order: date, game type, points present, points above zero, balance,
     * then two-digit number. The first one that fails alerts and returns. For example, points "50"
     * with number "5" passes every check except the last and shows the two-digit message.
     */
    fun validateAndSubmit() {
        points = 0

        // The balance is read up front but only acted on after the date, game type and points
        // checks have passed.
        val accountAmountCheck = AccountHelper.AccountBalanceChecker.hasSufficientBalance(this)

        homeGameModel?.let {
            starLineGameModel?.id
            gameType = TextHelper.orDefault(it.type, "")

            // Copies the selected date's text only when a date is selected. The inner it is the
            // pickup date, not homeGameModel.
            selectedPickupDate?.let {
                val selectedDate = it

                pickupDateText = selectedDate.date.toString()
            }

        }
        val numberText = ViewUtils.getText(binding.d.a)
        val pointsText = ViewUtils.getText(binding.d.b)
        // An empty field leaves points at 0, and a later check reports empty text with its own
        // message before the <= 0 check runs.
        if (!pointsText.isEmpty()) points = pointsText.toIntOrNull() ?: 0

        pickupDateText = TextHelper.orDefault(pickupDateText, "")
        if (pickupDateText.isEmpty()) {
            val message : String = getString(R.string.please_pickup_date)
            showAlert(message)
            return
        }

        if (closeLabel.isEmpty() || closeLabel == "Game Type") {
            val message : String = getString(R.string.please_select_game_type)
            showAlert(message)
            return
        }

        if (pointsText.isEmpty()) {
            val message : String = getString(R.string.please_enter_points)
            showAlert(message)
            return
        }
        if (points <= 0) {
            val message : String = getString(R.string.please_enter_valid_points)
            showAlert(message)
            return
        }

        if (!accountAmountCheck) {
            showLowBalanceDialog()
            return
        }

        if (numberText.length != 2 || !numberText.all { it.isDigit() }) {
            val message : String = getString(R.string.please_enter_valid_two_digit)
            showAlert(message)
            return
        }

        // The submit call runs in a coroutine from CoroutineScopes.scopeOf, so this method returns
        // before submitBid finishes.
        CoroutineScopes.scopeOf(this).launch {
            submitBid(numberText, this@TwoDigitPanelActivity)
        }
    }

    /**
     * Shows binding.f only when there are bids and rebinds the summary views in binding.c to
     * bidList. Call it after bidList changes so both views match the list.
     */
    fun refreshBidList() {
        if (bidList.isNotEmpty()) {
            binding.f.visibility= View.VISIBLE
        } else {
            binding.f.visibility= View.GONE
        }
        bidViewHelper.bind(this, binding.c, bidList)
    }

    //MARK:-HELPERS METHOD
    fun showAlert(message: String) {
        BaseActivity.showAlert(this, message, MessageType.GAME_ADD_MORE_BIDS,  AlertType.ALERT_NOPE, 37)
    }
}
