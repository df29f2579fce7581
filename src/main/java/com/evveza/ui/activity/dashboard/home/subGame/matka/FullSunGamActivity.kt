/*
 * Builds a list of bids, each pairing an open pana with a close pana for a number of points.
 * onCreate reads the intent extras and parses the game models. It also wires two suggestion fields
 * limited to three characters and asks loadGameDates for the pickup date and the pending count,
 * which update shared fields and the toolbar. submitBid reads those fields and the inputs, runs
 * its checks in a fixed order and appends one bid to bidList. bidList is shared with the adapter
 * and the summary helper, so every change to it is followed by notifyDataSetChanged and
 * refreshBidSection.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import ad.BackPressCallback
import id.SubmitClickCallback as BidSubmitClickListener
import id.setOnSubmitClick
import id.setOnEditorAction
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import gameplay.BidFlow
import bid.BidAmountValidator
import bid.BidCalculator
import fb.PanaRepository
import k0.ViewUtils
import ha.AlertType
import ha.MessageType
import id.BidCallback
import id.TextChangeWatcher
import j9.JsonParser
import kotlinx.coroutines.launch
import game.GameType
import nb.TextHelper
import oe.SuggestionAdapter
import databinding.FullSunGamBinding
import x9.AccountHelper
import x9.RecyclerHelper

class FullSunGamActivity : BaseGamePlayActivity() {

    val logTag = "tagFullSanGam"

    lateinit var viewBinding: FullSunGamBinding

    var gameListModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null

    /**
     * Points of the bid being built; submitBid resets it and parses it again on every call.
     */
    var points = 0

    lateinit var myBidsAdapter: SubGameMyBidsListAdapter

    var gameName = ""
    var allGameData = ""
    var subGameData = ""
    var walletBalance = ""
    var providerId = ""
    var starLineGameId = ""
    var pickupDate: String = ""
    var gameType: String = ""
    var sessionType: String = ""

    /**
     * Defaults to 1, and only 3 maps to "Open" below, so the default and any other value give
     * "Close".
     */
    var mainGameSource = 1

    /**
     * The same list instance goes to myBidsAdapter and to bidSummaryHelper, so once the adapter is
     * built it must be changed in place, not replaced.
     */
    var bidList: ArrayList<BidSubmitGameModel> = arrayListOf()
    val bidSummaryHelper = BidCalculator()
    val bidHelper = BidAmountValidator()
    val gameMode = GameType.FULL_SAN_GAM
    val accountBalanceHelper = AccountBalanceDisplayHelper()

    /* ================= PANA ================= */

    val panaLength = 3

    /**
     * One list backs both the open and the close suggestion adapters.
     */
    var panaSuggestions: ArrayList<String> = ArrayList()
    var bidPending = false

    /* ================= LIFECYCLE ================= */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FullSunGamBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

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
        // Example: a KEY_WHERE_MAIN_GAME of 3 gives "Open"; a missing extra keeps 1 and gives
        // "Close".
        sessionType = if (mainGameSource == 3) "Open" else "Close"

        gameListModel = JsonParser.parseGameList(allGameData)
        starLineGameModel = JsonParser.parseStarLine(subGameData)
        // Read once as text at creation; later balance checks go through AccountHelper instead.
        walletBalance = ViewUtils.getWalletBalance(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressCallback(this))

        viewBinding.e.a.setOnClickListener { finish() }
        viewBinding.e.c.text = gameName
        // Drawn first with pendingBids as it stands, then drawn again in the date callback once
        // the pending count arrives.
        ViewUtils.setupToolbar(
            (gameListModel?.name),
            pendingBids,
            activity,
            viewBinding.e,
            gameName
        )

        accountBalanceHelper.attach(this, viewBinding.e)

        bidHelper.setupInput(viewBinding.c, gameMode)

        RecyclerHelper.setupRecycler(this, viewBinding.g)

        panaSuggestions = ArrayList()
        // The suggestion list comes from loadPanas, while the validity checks below use allPanas.
        val panas = PanaRepository.loadPanas()
        panaSuggestions.addAll(panas)

        /* ===== OPEN PANA ===== */

        val openAdapter = SuggestionAdapter(this, panaSuggestions)
        viewBinding.c.b.setAdapter(openAdapter)
        // With a threshold of 1, suggestions appear after the first typed character.
        viewBinding.c.b.threshold = 1

        // Typing is capped at three characters, so the watcher below never sees a longer value
        // from typing.
        viewBinding.c.b.filters =
            arrayOf(InputFilter.LengthFilter(panaLength))

        /* COMPLETE SUGGESTION */

        viewBinding.c.b.setOnItemClickListener { parent, _, position, _ ->

            val value = parent.getItemAtPosition(position).toString()

            // The cursor is moved after the chosen pana so further typing continues at the end.
            viewBinding.c.b.setText(value)
            viewBinding.c.b.setSelection(value.length)

        }

        /* VALIDATION */

        viewBinding.c.b.addTextChangedListener(
            TextChangeWatcher { value ->

                if (value.length == panaLength && !PanaRepository.allPanas.contains(value)) {
                    // The error is set only when three characters are present and they are not in
                    // allPanas; shorter input sets nothing.
                    viewBinding.c.b.error = getString(R.string.enter_valid_pana)
                }
            }
        )

        /* ===== CLOSE PANA ===== */

        val closeAdapter = SuggestionAdapter(this, panaSuggestions)
        // Same setup as the open field, applied to the close field c.a.
        viewBinding.c.a.setAdapter(closeAdapter)
        viewBinding.c.a.threshold = 1

        viewBinding.c.a.filters =
            arrayOf(InputFilter.LengthFilter(panaLength))

        /* COMPLETE SUGGESTION */

        viewBinding.c.a.setOnItemClickListener { parent, _, position, _ ->

            val value = parent.getItemAtPosition(position).toString()

            viewBinding.c.a.setText(value)
            viewBinding.c.a.setSelection(value.length)

        }

        /* VALIDATION */

        viewBinding.c.a.addTextChangedListener(
            TextChangeWatcher { value ->

                if (value.length == panaLength && !PanaRepository.allPanas.contains(value)) {
                    viewBinding.c.a.error = getString(R.string.enter_valid_pana)
                }
            }
        )

        attachBidPointWatcher(viewBinding.c.c, gameMode)

        loadGameDates(
            providerId,
            gameName,
            object : BidCallback {
                // Runs when loadGameDates delivers; a null date leaves pickupDate as it was.
                override fun onPickupDateReceived(date: PickupDateModel?, bidPending: String?) {

                    date?.let { pickupDate = it.date.toString() }

                    // A null or non-numeric count becomes 0. For example, "abc" gives 0 and "4"
                    // gives 4.
                    this@FullSunGamActivity.pendingBids.count = bidPending?.toIntOrNull() ?: 0

                    ViewUtils.setupToolbar(
                        (gameListModel?.name),
                        pendingBids,
                        activity,
                        viewBinding.e,
                        gameName
                    )
                }
            }
        )

        viewBinding.d.b.setOnSubmitClick(object : BidSubmitClickListener {
            override fun onSubmitClicked() {
                submitBid()
            }
        })

        viewBinding.b.setOnClickListener {
            refreshBidSection()
        }

        viewBinding.c.c.setOnEditorAction {
            // The keyboard action on the points field clicks the submit button, so it follows the
            // same submitBid path.
            viewBinding.d.b.performClick()
        }

        bidList = arrayListOf()
        myBidsAdapter = SubGameMyBidsListAdapter(
            this,
            bidList,
            object : BidCallback {
                override fun onDeleteClick(
                    view: View?,
                    position: Int,
                    data: Any?
                ) {
                    // remove(data) drops the first element equal to data. The adapter and summary
                    // are then refreshed so the totals no longer include it.
                    bidList.remove(data)
                    myBidsAdapter.notifyDataSetChanged()
                    refreshBidSection()
                }
            }
        )
        viewBinding.g.adapter = myBidsAdapter

        // The first call runs with an empty bidList, so the bid section starts hidden.
        refreshBidSection()

        hideViewWhenKeyboardHidden(viewBinding.d.a)
    }

    fun showBidError(message: String) {
        // Every submit failure goes through this alert, except account readiness and balance,
        // which open the low-balance dialog.
        BaseActivity.showAlert(this, message, MessageType.GAME_ADD_MORE_BIDS, AlertType.ALERT_NOPE)
    }

    /* ================= SUBMIT ================= */

    fun submitBid() {

        // Reset so that a value from an earlier call never carries over.
        points = 0

        val accountOk = AccountHelper.isReady(this)

        gameListModel?.let {
            gameType = TextHelper.orDefaultEmpty(it.type, "")
            // When selectedPickupDate is set, it overrides the date stored by the loadGameDates
            // callback.
            selectedPickupDate?.let { pd -> pickupDate = pd.date.toString() }
        }

        starLineGameModel?.let {
            starLineGameId = it.id
        }

        pickupDate = TextHelper.orDefaultEmpty(pickupDate, "")

        val pointsText = ViewUtils.getTextOrEmpty(viewBinding.c.c)

        val openPana = viewBinding.c.b.text.toString().trim()

        val closePana = viewBinding.c.a.text.toString().trim()

        if (!TextUtils.isEmpty(pointsText)) {
            // This runs only when the field is non-empty. Text that is not a plain integer or that
            // overflows Int gives 0, which the points check below refuses.
            points = pointsText.toIntOrNull() ?: 0
        }

        // The checks run in this order, and the first failure returns, so only one alert shows:
        // date, session, open pana, close pana, empty points, non-positive points, account
        // readiness, pana shape, pana existence, then balance.
        if (TextUtils.isEmpty(pickupDate)) {
            showBidError(getString(R.string.please_pickup_date))
            return
        }

        // Rejects an empty session and the literal "Game Type".
        if (TextUtils.isEmpty(sessionType) || TextUtils.equals(sessionType, "Game Type")) {
            showBidError(getString(R.string.please_select_game_type))
            return
        }

        if (TextUtils.isEmpty(openPana)) {
            showBidError(getString(R.string.please_enter_open_pana))
            return
        }

        if (TextUtils.isEmpty(closePana)) {
            showBidError(getString(R.string.please_enter_close_pana))
            return
        }

        if (TextUtils.isEmpty(pointsText)) {
            showBidError(getString(R.string.please_enter_points))
            return
        }

        if (points <= 0) {
            showBidError(getString(R.string.please_enter_valid_points))
            return
        }

        if (!accountOk) {
            showLowBalanceDialog()
            return
        }

        /* PANA VALIDATION */

        val openValid =
            openPana.length == panaLength || openPana.all { it.isDigit() }

        val closeValid =
            closePana.length == panaLength || closePana.all { it.isDigit() }

        // A pana passes the shape check when it has three characters or consists only of digits.
        // For example, "12" passes here while "1a" fails; the existence check below then rejects
        // "12" unless allPanas contains it.
        if (!openValid || !closeValid) {

            // Both fields can be marked before the single alert is shown.
            if (!openValid) showOpenPanaError()
            if (!closeValid) showClosePanaError()

            showBidError(getString(R.string.enter_valid_pana))
            return
        }

        // The final pana check is against the known set; for example, "123" passes only if
        // allPanas contains it.
        val openExists = PanaRepository.allPanas.contains(openPana)
        val closeExists = PanaRepository.allPanas.contains(closePana)

        if (!openExists || !closeExists) {

            if (!openExists) showOpenPanaError()
            if (!closeExists) showClosePanaError()

            showBidError(getString(R.string.enter_valid_pana))
            return
        }

        bidPending = false

        // Example: an open pana of "123" and a close pana of "456" give "123-456".
        val bidDigit = StringBuilder()
            .append(openPana)
            .append("-")
            .append(closePana)
            .toString()

        // Checks the whole list, not just the new bid. With 100 points already listed and 50
        // entered, hasBalance is asked about 150.
        val subTotalPoints = bidSummaryHelper.total(bidList) + points

        if (!AccountHelper.hasBalance(this, subTotalPoints)) {
            showLowBalanceDialog()
            return
        }

        // The add, the adapter notification and the summary refresh run together in
        // lifecycleScope, so they do not run once the activity is destroyed.
        lifecycleScope.launch {
            bidList.add(BidFlow.newBid(this@FullSunGamActivity, bidDigit, points, sessionType, pickupDate))
            myBidsAdapter.notifyDataSetChanged()
            refreshBidSection()
        }
    }

    /* ================= REFRESH ================= */

    fun refreshBidSection() {

        // Section f is shown only while bids exist. The summary is rebound on every call,
        // including when the list is empty.
        if (bidList.isNotEmpty()) {
            viewBinding.f.visibility = View.VISIBLE
        } else {
            viewBinding.f.visibility = View.GONE
        }

        bidSummaryHelper.bind(this, viewBinding.d, bidList)
    }

    /* ================= ERROR ================= */

    fun showOpenPanaError() {
        // Sets the same message the watcher uses, on the open field c.b; it is called from both
        // submit pana checks.
        viewBinding.c.b.error = getString(R.string.enter_valid_pana)
    }

    fun showClosePanaError() {
        // Counterpart for the close field c.a.
        viewBinding.c.a.error = getString(R.string.enter_valid_pana)
    }

    companion object {

        const val DEFAULT_MODE = 0
    }
}
