/*
 * Runs a bid-entry screen where the player types an open pana with suggestions, a single close
 * digit and a point amount, then submits them as one "pana-digit" bid. onCreate reads the intent
 * extras, wires the toolbar, back handling and balance display, sets up the three inputs so focus
 * moves forward as each one fills, and then connects the submit buttons to validateAndSubmit.
 * validateAndSubmit checks its conditions from top to bottom and shows an alert for the first one
 * that fails. If every check passes, it launches submitBidCoroutine only when the pana appears in
 * PanaRepository.panas. bidList is shared by the activity, myBidsAdapter and refreshBids, which
 * shows or hides the sticky bottom bar.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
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
import g0.getStringValue
import g0.setupToolbar
import ha.AlertType
import ha.MessageType
import id.BidActionListener
import j9.JsonParser
import k0.getUserId
import k0.onSafeClick
import kotlinx.coroutines.launch
import game.GameType
import nb.TextHelper
import oe.SuggestionAdapter
import databinding.ActivityHalfSanGamBinding
import x9.AccountHelper
import x9.RecyclerHelper

class HalfSanGamAGameActivity : BaseGamePlayActivity() {
    lateinit var binding: ActivityHalfSanGamBinding

    var homeGameListModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null
    /**
     * Filled from selectedPickupDate only when homeGameListModel was parsed; if it stays empty,
     * submission is blocked with the pick-a-date alert.
     */
    var pickupDate5: String = ""
    var starLineGameId: String? = ""
    var gameName: String = ""

    val tag = "tagHalfSanGam"

    var allGameData: String = ""
    var subGameData: String = ""
    var userId: String = ""
    var providerId: String = ""

    var gameType7: String = ""
    /**
     * Overwritten by the KEY_WHERE_MAIN_GAME extra when present, and the result fixes sessionType:
     * 3 gives "Open", while the default 1 or any other value gives "Close".
     */
    var mainGameSource: Int = 1

    var sessionType: String = ""

    /**
     * Replaced with a fresh list in setupBids before the adapter is built, so the adapter and this
     * field point at the same list that refreshBids and calculateTotal read.
     */
    var bidList = ArrayList<BidSubmitGameModel>()
    val bidCalculator = BidCalculator()
    val bidValidator = BidAmountValidator()
    val gameMode = GameType.HALF_SAN_GAM_A
    val accountBalanceHelper = AccountBalanceDisplayHelper()

    var panaList = ArrayList<String>()
    val panaLength = 3

    /**
     * Reset to false just before each submit launch.
     */
    var isSubmitted: Boolean = false

    var points = 0

    lateinit var myBidsAdapter: SubGameMyBidsListAdapter

    /**
     * Sends every validation message through the same fixed message and alert types.
     */
    fun showAlert(activity: HalfSanGamAGameActivity, message: String) {
        BaseActivity.showAlert(activity, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE)
    }

    companion object {
        /**
         * Used to reset points at the start of each validation, so a value from an earlier attempt
         * never carries over.
         */
        const val DEFAULT_VALUE = 0
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHalfSanGamBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before setupClicks, because the toolbar title reads gameName and setupToolbar
        // reads homeGameListModel.
        initIntentData()
        setupClicks()
        setupInputs()
        setupBids()
    }

    /**
     * Each extra is read only if present, so missing keys keep their defaults; a present key
     * holding null becomes the text "null" through toString.
     */
    private fun initIntentData() {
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
        // Source 3 plays the open session, any other source the close session
        sessionType = if (mainGameSource == 3) "Open" else "Close"

        // If the data extras were absent, both parsers receive an empty string.
        homeGameListModel = JsonParser.parseHomeGame(allGameData)
        starLineGameModel = JsonParser.parseStarLineGame(subGameData)
        userId = getUserId(this).toString()
    }

    private fun setupClicks() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the screen at once; the callback is enabled from registration.
                finish()
            }
        })
        binding.incToolbar.ivBack.setOnClickListener { finish() }
        binding.incToolbar.tvTitle.text = gameName
        setupToolbar(
            homeGameListModel?.name,
            pendingBids,
            currentActivity(),
            binding.incToolbar,
            gameName
        )
        accountBalanceHelper.attach(this, binding.incToolbar)
        bidValidator.setupBidInputs(binding.incHalfSanGam, gameMode)
        RecyclerHelper.setupLayout(this, binding.rvMyBids)
    }

    private fun setupInputs() {
        // Rebuilt on each call, so suggestions always come from a fresh PanaRepository.loadPanas
        // result.
        panaList = ArrayList()
        panaList.addAll(PanaRepository.loadPanas())
        val adapter = SuggestionAdapter(this, panaList)
        binding.incHalfSanGam.etOpenPana.apply {
            setAdapter(adapter)
            // Suggestions appear after the first typed character.
            threshold = 1
            // The three-character cap means a length of exactly panaLength is the only full case
            // checked in afterTextChanged.
            filters = arrayOf(InputFilter.LengthFilter(panaLength))
            // Choosing a suggestion moves focus straight to the close digit.
            setOnItemClickListener { _, _, _, _ ->
                binding.incHalfSanGam.etCloseDigit.requestFocus()
            }
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A full pana moves the focus on to the close digit
                    if (s?.length == panaLength) binding.incHalfSanGam.etCloseDigit.requestFocus()
                }
            })
        }
        binding.incHalfSanGam.etCloseDigit.apply {
            // One character only, and filling it moves focus to the points field.
            filters = arrayOf(InputFilter.LengthFilter(1))
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (s?.length == 1) binding.incHalfSanGam.etBidPoint.requestFocus()
                }
            })
        }
        binding.incHalfSanGam.etBidPoint.bindPointLengthWatcher(gameMode)
        loadGameDates(providerId, gameName, BidActionListener(this))
    }

    private fun setupBids() {
        // Both the submit bar button and the add button run the same validation path.
        binding.incGameBidSubmit.btnSubmitBid.onSafeClick {
            validateAndSubmit()
        }
        binding.btnAddBid.setOnClickListener {
            validateAndSubmit()
        }
        // Every edit to the points field refreshes the sticky bar and totals.
        binding.incHalfSanGam.etBidPoint.doAfterTextChanged {
            refreshBids()
        }
        // Create an empty mutable list initially
        bidList = arrayListOf()
        myBidsAdapter = SubGameMyBidsListAdapter(this, bidList, BidActionListener(this))
        binding.rvMyBids.adapter = myBidsAdapter
        // bidList is empty at this point, so the sticky bottom bar starts hidden.
        refreshBids()
        attachSubmitBar(this, binding.incGameBidSubmit.root)
    }

    fun refreshBids() {
        if (bidList.isNotEmpty()) {
            binding.llStickyBottom.visibility = View.VISIBLE
        } else {
            binding.llStickyBottom.visibility = View.GONE
        }
        // Totals are recomputed from bidList on every refresh.
        bidCalculator.updateGameBidSubmitUI(this, binding.incGameBidSubmit, bidList)
    }



    fun validateAndSubmit() {
        points = DEFAULT_VALUE
        // Checked before any field is read, but acted on only after all field checks pass.
        val isBalanceValid = AccountHelper.isAccountValid(this)
        // Assign the values to respective variables
        if (homeGameListModel != null) {
            gameType7 = TextHelper.orDefault(homeGameListModel?.type, "")
            if (selectedPickupDate != null) pickupDate5 = selectedPickupDate?.date.toString()
        }
        if (starLineGameModel != null) {
            starLineGameId = starLineGameModel?.id
        }
        pickupDate5 = TextHelper.orDefault(pickupDate5, "")
        val digits1 = binding.incHalfSanGam.etOpenPana.text.toString().trim()
        val digit2 = binding.incHalfSanGam.etCloseDigit.getStringValue()
        val bidPoints = binding.incHalfSanGam.etBidPoint.getStringValue()
        // Non-numeric text such as "1a" yields 0, which then triggers the valid-points alert; "-5"
        // parses but also fails the points <= 0 check.
        if (!bidPoints.isEmpty())points = bidPoints.toIntOrNull() ?: 0
        // The branches are checked in order. For example, pana "123", an empty close digit and
        // points "10" stop at the close-digit alert.
        when {

            pickupDate5.isEmpty() -> {
                val message = getString(R.string.please_pickup_date)
                showAlert(this, message)
            }

            sessionType.isEmpty() || sessionType == "Game Type" -> {
                val message = getString(R.string.please_select_game_type)
                showAlert(this, message)
            }
            digits1.isEmpty() -> {
                val message = getString(R.string.please_enter_open_pana)
                showAlert(this, message)
            }
            digit2.isEmpty() -> {
                val message = getString(R.string.please_enter_close_digit)
                showAlert(this, message)
            }
            bidPoints.isEmpty() -> {
                val message = getString(R.string.please_enter_points)
                showAlert(this, message)
            }
            points <= 0 -> {
                val message = getString(R.string.please_enter_valid_points)
                showAlert(this, message)
            }

            !isBalanceValid -> {
                showLowBalanceDialog()
            }
            digits1.length != panaLength && !digits1.all { it.isDigit() } -> {
                val message = getString(R.string.enter_valid_pana)
                showAlert(this, message)
            }
            // The new points are added to the bids already listed. For example, existing bids
            // totalling 50 plus 20 new points are checked as 70.
            !AccountHelper.hasEnoughBalance(this, bidCalculator.calculateTotal(bidList) + points) -> {
                showLowBalanceDialog()
            }

            else -> {
                // Joins the pana and digit with a dash; "123" and "4" give "123-4".
                val finalBidValue = StringBuilder()
                    .append(digits1)
                    .append("-")
                    .append(digit2)
                isSubmitted = false

                when {
                    // The pana must appear in PanaRepository.panas; otherwise the same
                    // invalid-pana alert is shown and nothing is sent.
                    PanaRepository.panas.contains(digits1) -> {

                        // Launched in lifecycleScope, so the submission is cancelled if the
                        // activity is destroyed.
                        lifecycleScope.launch {
                            submitBidCoroutine(
                                this@HalfSanGamAGameActivity,
                                finalBidValue
                            )
                        }
                    }
                    else -> {
                        val message = getString(R.string.enter_valid_pana)
                        showAlert(this, message)
                    }
                }
            }
        }
    }

}
