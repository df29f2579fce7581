/*
 * Runs a bulk bidding screen: it reads the game name and JSON game data from the launching intent,
 * picks one of three bulk game types from that name, and shows a five-column grid of ten digit
 * cells above a list of submitted bids. The cell models in bulkModels and the bid rows in
 * bidSubmitList are the state that the adapters and listeners built from this activity share.
 * refreshBulkModels clears any selected cell whose digit no longer has a matching bid, and
 * updateBidSection keeps the bids panel and its summary in step with bidSubmitList. onCreate sets
 * gameType14 before it builds the grid, because the cell labels depend on the type.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.model.home.sugGame.SpDpTpBulkModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SpDpTpBulkBidsAdapter
import com.evveza.ui.adapter.subGame.SpDpTpBulkAdapter
import com.evveza.ui.base.BaseGamePlayActivity

import id.BackPressedCallback
import id.ClickListener
import id.ToggleListener
import id.ItemSelectListener
import id.BulkItemClickListener

import java.util.Locale

import game.GameType

import databinding.ActivityBulkBinding

import bid.BidAmountValidator
import bid.BidCalculator
import fa.ApiConfig
import j9.JsonParser
import k0.ViewUtils
import rg.Logger
import x9.RecyclerHelper
import k0.ViewUtils as GameUiHelper

class SingleDoubleTriplePanaBulkActivity : BaseGamePlayActivity() {

    private val apiConstants = ApiConfig.constants
    lateinit var binding: ActivityBulkBinding
    var homeGameListModel: HomeGameListModel? = null
    var starLineGameModel: StarLineGameModel? = null
    var bulkAdapter: SpDpTpBulkAdapter? = null
    var bidsAdapter: SpDpTpBulkBidsAdapter? = null
    var gameName: String = ""
    var allGameData: String = ""
    var subGameData: String = ""
    var userId: String = ""
    var providerId = ""
    var bidAmount: String = ""
    var bidType: String = ""
    var pointText: String = ""
    var digitText: String = ""

    /**
     * Starts at 1 and is replaced only when the intent carries KEY_WHERE_MAIN_GAME; onCreate
     * passes it to mainGameHelper.shouldHideView to decide whether the optional input layout is
     * shown.
     */
    var whereMainGame: Int = 1
    var bulkModels: ArrayList<SpDpTpBulkModel> = ArrayList()
    var tempModels: ArrayList<SpDpTpBulkModel> = ArrayList()
    val mainGameHelper: BidAmountValidator = BidAmountValidator()
    var bidSubmitList: ArrayList<BidSubmitGameModel> = ArrayList<BidSubmitGameModel>()
    val bidSubmitHelper: BidCalculator = BidCalculator()
    /**
     * Stays SINGLE_PANA_BULK when the game name matches none of the three names checked in
     * onCreate.
     */
    var gameType14: GameType = GameType.SINGLE_PANA_BULK
    val accountBalanceHelper = AccountBalanceDisplayHelper()

    //region UI Update Methods

    fun updateBidSection() {
        // The bids panel is shown only while at least one bid exists, so removing the last bid
        // hides it again.
        if (bidSubmitList.isNotEmpty()) binding.bidsLayout.visibility =
            View.VISIBLE else binding.bidsLayout.visibility =
            View.GONE
        // The summary is refreshed even when the list is empty, so totals drop back along with the
        // hidden panel.
        bidSubmitHelper.updateBidSummary(this, binding.incGameBidSubmit, bidSubmitList)
    }

    /**
     * Any cell still marked as selected is reset unless some submitted bid carries the same digit.
     * For example, a cell with gameDigit 3 and noOfSelectedDigit 2 is set back to 0 selections and
     * 0 points when no bid has sPdPtPDigit "3".
     */
    fun refreshBulkModels() {
        if (bulkModels.isNotEmpty()) {
            for (i in 0 until bulkModels.size) {
                val model = bulkModels[i]
                if (model.noOfSelectedDigit != 0) {
                    val digit = model.gameDigit
                    val found: BidSubmitGameModel? = bidSubmitList.find {
                        // Both sides are compared as strings, so the match does not depend on the
                        // two fields having the same type.
                        it.sPdPtPDigit.toString() == digit.toString()
                    }
                    if (found == null) {
                        bulkModels[i].noOfSelectedDigit = 0
                        bulkModels[i].gamePoint = 0
                    }
                }
            }
            Logger.debug("ADDDD", Gson().toJson(bulkModels).toString())
            // Redraws the whole grid, because any number of cells may have been reset in the loop.
            bulkAdapter?.notifyDataSetChanged()
        }
    }
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBulkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.apply {
            // Each extra is read only if it is present, so a missing key leaves the empty-string
            // or default value in place.
            if (hasExtra("game_name")) gameName = getStringExtra("game_name").toString()
            if (hasExtra("KEY_PROVIDER_ID"))
                providerId = getStringExtra("KEY_PROVIDER_ID").toString()
            if (hasExtra("KEY_ALL_GAME_DATA"))
                allGameData = getStringExtra("KEY_ALL_GAME_DATA").toString()
            if (intent.hasExtra("KEY_SUB_GAME_DATA")) subGameData =
                getStringExtra("KEY_SUB_GAME_DATA").toString()
            if (hasExtra("KEY_WHERE_MAIN_GAME")) {
                whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
            }
        }

        // Both models are parsed from whatever strings were read above, which may still be empty
        // when the extras were absent.
        homeGameListModel = JsonParser.toHomeGameListModel(allGameData)
        starLineGameModel = JsonParser.toStarLineGameModel(subGameData)


        // Visible is the default, so a name that matches no branch keeps the options layout and
        // the SINGLE_PANA_BULK type.
        binding.bulkOptionsLayout.visibility = View.VISIBLE
        // The names are matched case-insensitively by lowercasing both sides with Locale.ROOT, so
        // "single pana bulk" selects the same branch.
        when {
            "Single Pana Bulk".lowercase(Locale.ROOT) ==
                    gameName.lowercase(Locale.ROOT) -> {
                binding.bulkOptionsLayout.visibility = View.VISIBLE
                gameType14 = GameType.SINGLE_PANA_BULK
            }

            "Double Pana Bulk".lowercase(Locale.ROOT) ==
                    gameName.lowercase(Locale.ROOT) -> {
                binding.bulkOptionsLayout.visibility = View.VISIBLE
                gameType14 = GameType.DOUBLE_PANA_BULK
            }

            "Triple Pana Bulk".lowercase(Locale.ROOT) ==
                    gameName.lowercase(Locale.ROOT) -> {
                // Only the triple variant hides the bulk options layout.
                binding.bulkOptionsLayout.visibility = View.GONE
                gameType14 = GameType.TRIPLE_PANA_BULK
            }
        }

        userId = ViewUtils.getUserId(this).toString()

        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 8))

        binding.incToolbar.apply {

            backButton.setOnClickListener(ClickListener(this@SingleDoubleTriplePanaBulkActivity, 0))

            titleText.text = this@SingleDoubleTriplePanaBulkActivity.gameName

            GameUiHelper.setUpToolbar(
                homeGameListModel?.name,
                pendingBids,
                this@SingleDoubleTriplePanaBulkActivity.currentActivity(),
                this,
                this@SingleDoubleTriplePanaBulkActivity.gameName
            )
            accountBalanceHelper.attach(this@SingleDoubleTriplePanaBulkActivity, this)

        }

        currentActivity()
        binding.incGameSpDpTpBulk.optionalLayout.visibility =
            if (mainGameHelper.shouldHideView(whereMainGame)) View.GONE else View.VISIBLE

        // Five columns hold the ten digit cells as two rows of five.
        RecyclerHelper.setGridLayoutManager(this, binding.rvBulkDigits, 5)
        RecyclerHelper.setLinearLayoutManager(this, binding.rvBids)
        bulkModels =
            ArrayList<SpDpTpBulkModel>().apply {
                // When the type id is 10, each label repeats its digit three times (1 gives
                // "111"). Otherwise the label is the single digit. In both cases, digits 1 to 9
                // come first and 0 is added last.
                if (gameType14.typeId == 10) {
                    val list = ArrayList<SpDpTpBulkModel>()
                    for (i in 1..9) {
                        val digitStr = i.toString()
                        val gameDigit = digitStr + digitStr + digitStr
                        list.add(
                            SpDpTpBulkModel(
                                gameDigit = i,
                                gameDigitDisplay = gameDigit,
                                gamePoint = 0,
                                noOfSelectedDigit = 0
                            )
                        )
                    }
                    list.add(
                        SpDpTpBulkModel(
                            gameDigit = 0,
                            gameDigitDisplay = "000",
                            gamePoint = 0,
                            noOfSelectedDigit = 0
                        )
                    )
                    addAll(list)
                } else {
                    val list = ArrayList<SpDpTpBulkModel>()
                    for (i in 1..9) {
                        list.add(
                            SpDpTpBulkModel(
                                gameDigit = i,
                                gameDigitDisplay = "$i",
                                gamePoint = 0,
                                noOfSelectedDigit = 0
                            )
                        )
                    }
                    list.add(
                        SpDpTpBulkModel(
                            gameDigit = 0,
                            gameDigitDisplay = "0",
                            gamePoint = 0,
                            noOfSelectedDigit = 0
                        )
                    )
                    addAll(list)
                }
                // This assigns the activity's tempModels, not a member of the list being built, so
                // each run of onCreate starts it empty.
                tempModels = ArrayList()
            }

        // Initialize Bulk Adapter
        bulkAdapter = SpDpTpBulkAdapter(this, bulkModels, BulkItemClickListener(this))

        binding.rvBulkDigits.adapter = bulkAdapter

        loadGameDates(providerId, gameName, ItemSelectListener(this))

        attachBidPointWatcher(binding.incGameSpDpTpBulk.pointsInput, gameType14)



        binding.incGameSpDpTpBulk.actionButton.setOnClickListener(ClickListener(this, 1))

        ViewUtils.setClickListener(binding.incGameBidSubmit.submitButton, ToggleListener(this, 0))

        // The bids adapter is given this same list instance, so bids added or removed later must
        // go into this list for the adapter and updateBidSection to see them.
        bidSubmitList = ArrayList()
        bidsAdapter = SpDpTpBulkBidsAdapter(this, bidSubmitList, ItemSelectListener(this))
        binding.rvBids.adapter = bidsAdapter

        // The list is empty at this point, so this first call hides the bids panel and shows an
        // empty summary.
        updateBidSection()
        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
