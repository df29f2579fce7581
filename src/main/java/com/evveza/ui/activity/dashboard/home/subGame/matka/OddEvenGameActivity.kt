/*
 * Runs the odd/even bid screen: it reads the game name, provider id, placement flag and two JSON
 * strings from the intent, parses them into game models, and then wires the toolbar, date
 * selector, odd and even checkboxes, points field, add and submit buttons to numbered handler
 * objects. On submit it checks the date, game type, points, balance and checkbox choice in turn,
 * showing the first failure as an alert. When every check passes it starts a BidSubmitHandler
 * coroutine, clears the points field and refreshes the bid area. bidList is handed to both the
 * adapter and BidCalculator, and refreshBidView needs the adapter to have been built first.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import actions.ActionCallback
import ha.AlertType
import ha.MessageType
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bid.BidAmountValidator
import bid.BidCalculator
import binder.CheckBoxBinder
import com.evveza.R
import com.evveza.healper.account.AccountBalanceDisplayHelper
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel
import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.adapter.home.jaskpot.subGame.SubGameMyBidsListAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseGamePlayActivity
import databinding.ActivityGameOddEvenBinding
import editor.addActionListener
import extensions.getUserId
import extensions.setClickHandler
import game.GameType
import handlers.BackPressedCallback
import handlers.BidSubmitHandler
import handlers.ClickHandler
import handlers.DateHandler
import handlers.ViewHandler
import x9.AccountHelper
import x9.RecyclerHelper
import j9.JsonParser
import kotlinx.coroutines.launch
import nb.TextHelper
import k0.ViewUtils
import java.util.Locale

class OddEvenGameActivity : BaseGamePlayActivity() {

    // ---- Views / ViewBinding ----
    lateinit var binding: ActivityGameOddEvenBinding

    // ---- Game data ----
    var gameListModel: HomeGameListModel? = null
    /**
     * Parsed from the KEY_SUB_GAME_DATA JSON; on each submit its id is copied into starLineId.
     */
    var starLineGame: StarLineGameModel? = null

    // ---- Local points value ----
    var pointsValue: Int = INITIAL_VALUE

    // ---- Adapter ----
    var myBidsAdapter: SubGameMyBidsListAdapter? = null

    // ---- Game flags/strings ----
    var gameName = ""
    /**
     * Both JSON strings stay empty when their extras are missing, and the empty strings are still
     * passed to the parser.
     */
    var allGameData = ""
    var subGameData = ""
    var userId = ""
    var providerId = ""
    var starLineId = ""
    /**
     * Overwritten from selectedPickupDate on each submit; if it is still empty, no bid goes ahead.
     */
    var pickupDate9 = ""
    var gameTypeName = ""
    /**
     * onCreate sets this to "Close", and submit rejects it only when it is empty or the literal
     * "Game Type".
     */
    var selectedGameType: String = ""
    /**
     * Defaults to 1 when the extra is absent; initializeViews uses it to choose between the
     * odd/even layout and the pickup-date layout.
     */
    var whereMainGame = 1

    // ---- Helpers ----

    val oddEvenHelper=BidAmountValidator()
    var bidList = ArrayList<BidSubmitGameModel>()
    val bidSubmitter=BidCalculator()
    val checkBoxBinder=CheckBoxBinder()
    /**
     * Starts as ODD_EVEN; onCreate only ever assigns that same value again, and it is passed to
     * the points watcher.
     */
    var gameType11=GameType.ODD_EVEN

    // ---- UI / State ----
    val balanceHelper=AccountBalanceDisplayHelper()
    var isSubmitting: Boolean = false


    companion object{

        /**
         * Every submit resets pointsValue to this zero, so a value from an earlier submit is never
         * reused.
         */
        private const val INITIAL_VALUE = 0

        /**
         * Wraps every validation message from onSubmitClicked in the same message and alert type.
         */
        fun showAlert(activity: OddEvenGameActivity,message: String){
            BaseActivity.showAlert(activity,
                message = message,
                messageType = MessageType.GAME_ADD_MORE_BIDS,
                alertType = AlertType.ALERT_NOPE
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=ActivityGameOddEvenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Set before any extras are read, so the game-type check in onSubmitClicked passes unless
        // something else clears this field.
        selectedGameType = "Close"

        // Each extra is read only when it is present, so a missing key leaves the field's default
        // in place.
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
            // The current value (1) is passed as the fallback, so a missing or mistyped extra
            // keeps it.
            whereMainGame = intent.getIntExtra("KEY_WHERE_MAIN_GAME", whereMainGame)
        }

        gameListModel = JsonParser.parseHomeGameList(allGameData)
        starLineGame = JsonParser.parseStarLineGame(subGameData)

        // Both sides are lowercased, so "odd even" or "ODD EVEN" match as well.
        if (gameName.lowercase(Locale.ROOT) == "Odd Even".lowercase(Locale.ROOT)) {
            gameType11 = GameType.ODD_EVEN
        }

        userId = getUserId(this).toString()

        // The system back press and the toolbar back arrow go through different handlers, with
        // codes 2 and 4.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback(this, 2))

        binding.incToolbar.ivBack.setOnClickListener(ClickHandler(this, 4))
        binding.incToolbar.tvTitle.text = gameName
        ViewUtils.setupToolbar(gameListModel?.name, pendingBids, currentActivity(), binding.incToolbar, gameName)
        balanceHelper.attach(this, binding.incToolbar)
        currentActivity()

        initializeViews()
        initializeListeners()

        // Attached after initializeViews has set up the layouts and checkboxes.
        attachBidPointWatcher(binding.incGameOddEven.etPoints, gameType11)
        loadGameDates(providerId, gameName, DateHandler(this))

        // The codes 0 to 3 on ClickHandler tell apart the date selector, the odd box, the even box
        // and the add button.
        binding.incGameOddEven.dateSelector.setOnClickListener(ClickHandler(this,0))

        binding.incGameOddEven.incCheckBoxOdd.ivCheckBox.setOnClickListener(ClickHandler(this,1))

        binding.incGameOddEven.incCheckBoxEven.ivCheckBox.setOnClickListener(ClickHandler(this,2))

        binding.incGameBidSubmit.btnSubmit.setClickHandler(ViewHandler(this,0))

        binding.btnAdd.setOnClickListener(ClickHandler(this,3))

        binding.incGameOddEven.etPoints.addActionListener(ActionCallback(this,14))

        // Runs after setupRecycler has prepared rvMyBids, so the adapter is set on a configured
        // list.
        initializeAdapter()

        hideViewWhenKeyboardHidden(binding.incGameBidSubmit.root)
    }

    fun onSubmitClicked() {

        pointsValue = INITIAL_VALUE

        // The balance is read up front, but a low balance is reported only after the date and
        // points checks pass.
        val marketManager = AccountHelper.AccountBalanceChecker.isBalanceEnough( context = this )

        gameListModel?.let {
            gameTypeName = TextHelper.valueOrDefault(it.type, "")
        }

        starLineGame?.let {
            starLineId = it.id
        }

        selectedPickupDate?.let {
            pickupDate9 = it.date
        }

        val litPoint = ViewUtils.readText(binding.incGameOddEven.etPoints)

        if (!TextUtils.isEmpty(litPoint)) {
            // Only non-empty text is parsed, so blank input leaves pointsValue at zero. Text that
            // is not a whole number, or is beyond Int range, also gives zero.
            pointsValue = litPoint.toIntOrNull() ?: 0
        }

        // Turns a null or missing date into an empty string so the emptiness check below catches
        // it.
        pickupDate9 = TextHelper.valueOrDefault(pickupDate9, "")

        // Checks run in a fixed order and the first failure returns. For example, a date with
        // points "abc" passes the text check but parses to 0, so the valid-points alert is shown.
        if (TextUtils.isEmpty(pickupDate9)) {
            showAlert(this,getString(R.string.please_pickup_date))
            return
        }

        if (TextUtils.isEmpty(selectedGameType) ||
            TextUtils.equals(selectedGameType,"Game Type")
            ) {

            showAlert(this,getString(R.string.please_select_game_type))
            return
        }

        if (TextUtils.isEmpty(litPoint)) {

            showAlert(this,getString(R.string.please_enter_points))
            return
        }

        if (pointsValue <= 0) {
            showAlert(this, getString(R.string.please_enter_valid_points))
            return
        }

        if (!marketManager) {
            showLowBalanceDialog()
            return
        }

        // A single ticked box, odd or even, is enough to go on.
        if (!oddChecked && !evenChecked) {
            showAlert(this,getString(R.string.please_select_odd_even_checkbox))
            return
        }
        
        // Runs in lifecycleScope, so the job is cancelled with the activity. The lines below clear
        // the field and refresh the bids without waiting for the job to finish.
        lifecycleScope.launch(block = BidSubmitHandler(this@OddEvenGameActivity))

        binding.incGameOddEven.etPoints.setText("")
        binding.incGameOddEven.etPoints.requestFocus()
        RecyclerHelper.showKeyboard(this, binding.incGameOddEven.etPoints)
        refreshBidView()
        myBidsAdapter?.notifyDataSetChanged()

    }


    /**
     * Both flags are reset to false in initializeViews; a submit needs at least one of them set.
     */
    var evenChecked: Boolean = false
    var oddChecked: Boolean = false


    private fun initializeViews() {

        val pickupDateLayout = binding.incGameOddEven.layoutPickupDate
        val oddEvenLayout = binding.incGameOddEven.layoutOddEven

        // Exactly one of the two layouts is shown, depending on whereMainGame.
        if (oddEvenHelper.usesOddEvenLayout(whereMainGame)) {
            oddEvenLayout.visibility = View.VISIBLE
            pickupDateLayout.visibility = View.GONE

        } else {
            pickupDateLayout.visibility = View.VISIBLE
            oddEvenLayout.visibility = View.GONE
        }

        oddChecked = false
        evenChecked = false

        // The checkbox bindings are handed to checkBoxBinder, and both boxes start unticked with
        // the default white icon.
        checkBoxBinder.bindingOdd = binding.incGameOddEven.incCheckBoxOdd
        binding.incGameOddEven.incCheckBoxOdd.tvLabel.text = getString(R.string.text_add_odd_digit)
        checkBoxBinder.bindingOdd.tvLabel.setTextColor(ContextCompat.getColor(this, R.color.white_all))
        checkBoxBinder.bindingOdd.ivCheckBox.setImageResource(R.drawable.ic_check_box_default_white)

        checkBoxBinder.bindingEven = binding.incGameOddEven.incCheckBoxEven
        binding.incGameOddEven.incCheckBoxEven.tvLabel.text = getString(R.string.text_add_even_digit)
        checkBoxBinder.bindingEven.tvLabel.setTextColor(ContextCompat.getColor(this, R.color.white_all))
        checkBoxBinder.bindingEven.ivCheckBox.setImageResource(R.drawable.ic_check_box_default_white)

    }

    private fun initializeListeners() {

        RecyclerHelper.setupRecycler(this, binding.rvMyBids)

    }

    private fun initializeAdapter() {


        // A new list is built each time, and that same reference is what the adapter and
        // refreshBidView receive.
        bidList = ArrayList()

        myBidsAdapter = SubGameMyBidsListAdapter(
            this,
            bidList,
            DateHandler(this)
        )

        binding.rvMyBids.setAdapter(myBidsAdapter)

        refreshBidView()

    }

    /**
     * An empty list hides layoutMyBids and a non-empty one shows it. In both cases the submit bar
     * is then rebound through BidCalculator with the current list.
     */
    fun refreshBidView() {
        val bids: List<BidSubmitGameModel> = bidList


        if (bidList.isNotEmpty()){
            binding.layoutMyBids.visibility=View.VISIBLE
        }else{
            binding.layoutMyBids.visibility=View.GONE
        }

        bidSubmitter.bind(this, binding.incGameBidSubmit, bids)

    }


}
