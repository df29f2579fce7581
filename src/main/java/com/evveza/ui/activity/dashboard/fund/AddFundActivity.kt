/*
 * Runs the deposit screen: on creation it loads the deposit terms, which set the amount limits,
 * the quick-pick chips and an optional welcome bonus offer. A typed or chip-picked amount is
 * checked against the limits, and then the user picks a gateway or a UPI app. startUpiPayment
 * creates the order, keeps its id in orderId and opens the UPI link; the UPI app's answer comes
 * back through paymentResultLauncher and is reported with that id. The welcome bonus uses a
 * parallel path: claim, then welcomeBonusOrderId, then bonusResultLauncher, then its own status
 * endpoint. Account balance broadcasts re-bind the user info header for as long as the screen
 * exists.
 */
package com.evveza.ui.activity.dashboard.fund

import ha.AlertType
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import broadcast.BroadcastActions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.fund.addFund.chips.AddChipsAmountModel
import com.evveza.model.home.bottomMenu.fund.withdraw.WelcomeBonusModel
import com.evveza.model.home.bottomMenu.fund.withdraw.WithdrawTermsAndConditionsModel
import com.evveza.model.home.bottomMenu.welcomeBonus.WelcomeBonusPgModel
import com.evveza.model.paymentGetway.parseUpiIntentResponse
import com.evveza.ui.adapter.home.bottomMenu.fund.chips.AddChipsAmountAdapter
import com.evveza.ui.base.BaseGamePlayActivity
import com.evveza.ui.dialog.alert.paymentGetway.DialogChoosePaymentOption
import com.evveza.ui.dialog.alert.paymentGetway.DialogPaymentStatus
import com.evveza.ui.dialog.alert.paymentGetway.DialogSelectPaymentGetWayProvider
import com.evveza.ui.dialog.welcomBonus.DialogWelcomeBonusClaimed
import com.evveza.ui.dialog.welcomBonus.DialogWelcomeBonusVerifying
import databinding.AddFundBinding
import extensions.getUserInfo
import extensions.setClickAction
import helper.UserInfoHelper
import rg.Logger
import network.ApiResponseListener as ApiCallback
import network.ApiClient
import org.json.JSONObject
import utils.AmountFormatter
import x9.RecyclerHelper

class AddFundActivity : BaseGamePlayActivity() {
    lateinit var binding: AddFundBinding
    private val tag = "tagAddFund"
    private val chipsList = ArrayList<AddChipsAmountModel>()
    private val userInfoHelper = UserInfoHelper()
    private val apiClient2 = ApiClient()
    /**
     * True only while the amount field holds non-blank text; amountTextWatcher sets it and
     * updateSubmitButton applies it to the button.
     */
    private var isSubmitEnabled: Boolean = false
    private var chipsAdapter: AddChipsAmountAdapter? = null
    /**
     * The limits start at 100 and 10000; a terms response replaces each one only with a positive
     * value, and validateAmount reads them at submit time.
     */
    private var minAmount = 100
    private var maxAmount = 10000
    private var termsList: List<String> = emptyList()
    private var paymentStatusDialog: DialogPaymentStatus? = null
    /**
     * Set by claimWelcomeBonus before the bonus UPI launch and sent back as orderId by
     * handleWelcomeBonusResponse.
     */
    private var welcomeBonusOrderId = ""
    private var welcomeBonusModel: WelcomeBonusModel? = null
    /**
     * Holds only the latest add-fund order; each successful api/add-fund call overwrites it before
     * launching UPI, so a result is always reported against the most recent order.
     */
    private var orderId = ""
    /**
     * Registered as a field because registerForActivityResult must be called before the activity
     * is started. Only a RESULT_OK result carrying a "response" extra reaches
     * handlePaymentResponse; any other result is dropped and nothing is reported.
     */
    private val paymentResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("response")?.let { data ->
                    handlePaymentResponse(data)
                }
            }
        }
    /**
     * A separate launcher, so the bonus payment's answer goes to the bonus endpoint with
     * welcomeBonusOrderId rather than to the add-fund status call with orderId.
     */
    private val bonusResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result != null && result.resultCode == Activity.RESULT_OK) {
                result.data?.getStringExtra("response")?.let { data ->
                    handleWelcomeBonusResponse(data)
                }
            }
        }
    private var paymentGatewayDialog: DialogSelectPaymentGetWayProvider? = null

    companion object {
        /**
         * Stores the new dialog in the activity's paymentStatusDialog, replacing any earlier
         * reference. The dialog is shown only while the fragment manager has not saved its state;
         * otherwise the message is only logged and the user sees nothing.
         */
        fun showPaymentStatus(
            activity: AddFundActivity,
            msg: String,
            type: AlertType
        ) {
            activity.paymentStatusDialog = DialogPaymentStatus(
                "", msg, type
            ) { }
            // Showing a dialog after onSaveInstanceState would throw IllegalStateException, which
            // is why this check comes first.
            if (!activity.supportFragmentManager.isStateSaved) {
                activity.paymentStatusDialog?.show(
                    activity.supportFragmentManager,
                    "tagAlertMessage"
                )
            } else {
                Logger.log(
                    activity.tag,
                    "isStateSaved true, dialog state lost, using commitAllowingStateLoss accountBlockedManagement"
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddFundBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent.hasExtra("KEY_WHERE_FROM")) {
            intent.getIntExtra("KEY_WHERE_FROM", 1)
        }
        binding.toolbar.rlTop.visibility = View.GONE
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
        binding.toolbar.imgBack.setOnClickListener {
            finish()
        }
        binding.toolbar.txtTitle.text = getString(R.string.add_fund)
        // Paired with the unregisterReceiver call in onDestroy, so the receiver lives exactly as
        // long as the activity.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                receiverAccountBalanceDisplay,
                IntentFilter(BroadcastActions.actionName(BroadcastActions.ACCOUNT_BALANCE))
            )
        // The answer arrives asynchronously, so until it does the default limits apply and the
        // chip grid stays empty; only onSuccess is handled here.
        apiClient2.get(
            currentActivity(),
            "api/withdraw-terms-and-conditions",
            callback = object : ApiCallback {
                override fun onSuccess(response: String) {
                    val gson = Gson()
                    // An anonymous TypeToken subclass keeps the full generic type, which Gson
                    // needs to parse data as WithdrawTermsAndConditionsModel despite type erasure.
                    val myType =
                        object : TypeToken<ResponseObjectWrapper<WithdrawTermsAndConditionsModel>>() {}.type
                    val responseObject =
                        gson.fromJson<ResponseObjectWrapper<WithdrawTermsAndConditionsModel>>(
                            response,
                            myType
                        )
                    // data can be null in the parsed wrapper. In that case termsList keeps its
                    // previous value, which starts as an empty list; so do the limits and chips.
                    val data = responseObject.data
                    Logger.log(tag, response)
                    Logger.log(tag, data.toString())
                    if (data != null) {
                        // The terms come as one text; a missing one is stored as an empty list.
                        termsList = listOfNotNull(data.termsAndConditions)
                        // Example: a minDeposit of 0 keeps 100, while a minDeposit of 200 makes
                        // 200 the new lower limit.
                        if (data.minDeposit > 0) minAmount = data.minDeposit
                        if (data.maxDeposit > 0) maxAmount = data.maxDeposit
                        // Clearing first means a repeated response rebuilds the chips instead of
                        // appending duplicates.
                        chipsList.clear()
                        data.chipAmounts.forEach { chipsList.add(AddChipsAmountModel(it)) }
                        // A chip click writes its amount into the field, which fires
                        // amountTextWatcher and enables submit, and then marks that chip as
                        // selected.
                        chipsAdapter = AddChipsAmountAdapter(this@AddFundActivity, chipsList) { item ->
                            val chip = item as AddChipsAmountModel
                            binding.incAmount.etAmount.setText(chip.chipsAmount.toString())
                            selectChipAmount(chip.chipsAmount.toLong())
                        }
                        binding.rvChips.adapter = chipsAdapter
                        welcomeBonusModel = data.welcomeBonus
                        // Called after welcomeBonusModel is set because showWelcomeBonus reads
                        // that field; the raw response is passed so the dialog can get the
                        // welcomeBonus JSON text.
                        showWelcomeBonus(response)
                    }
                }
            }
        )
        updateUserInfo()
        RecyclerHelper.setupGrid(this, binding.rvChips, 3)
        binding.incAmount.etAmount.addTextChangedListener(amountTextWatcher)
        // Runs once with isSubmitEnabled still false, so the button starts disabled with the
        // disabled background.
        updateSubmitButton()

        binding.submitButton.btnSubmit.text = getString(R.string.btn_add_cash)
        setClickAction(binding.submitButton.btnSubmit) {
            val amountText = binding.incAmount.etAmount.text.toString().trim()
            // toLongOrNull rejects text that is not a number or that overflows a Long, such as
            // "12a" or a 20-digit value, and such input gets the please_add_money toast instead.
            if (amountText.isNotEmpty() && amountText.toLongOrNull() != null) {
                val amount = amountText.toLong()
                // choosePayment runs only when validateAmount returns true; the toast and button
                // callbacks are passed in so that validation can report failures itself.
                if (validateAmount(
                    amount,
                    customToast,
                ) { validateButtonClick(this) }) {
                    choosePayment()
                }
            } else {
                showCustomToast(getString(R.string.please_add_money))
            }
        }
    }

    /**
     * Example: with chips 100, 500 and 1000, an amount of 500 clears all three flags, sets the
     * second chip and stops at the first match. notifyDataSetChanged then redraws the whole grid.
     */
    fun selectChipAmount(amount: Long) {
        // Deselect all chips
        chipsList.forEach { it.isSelected = false }
        // Select the first one matching the clicked amount
        for ((index, chip) in chipsList.withIndex()) {
            if (chip.chipsAmount == amount.toInt()) {
                chipsList[index].isSelected = true
                break
            }
        }
        chipsAdapter?.notifyDataSetChanged()
    }

    /**
     * A zero or negative amount gets the please_enter_amount toast. An amount above maxAmount gets
     * a toast with the formatted range, for example the deposit_amount_must_be text followed by
     * "100 - 10000" after AmountFormatter. Both of these checks also invoke validateButtonClick
     * before returning false.
     */
    fun validateAmount(
        amount: Long, customToast: (String) -> Unit, validateButtonClick: () -> Unit
    ): Boolean {
        if (amount <= 0) {
            customToast.invoke(getString(R.string.please_enter_amount))
            validateButtonClick.invoke()
            return false
        }
        if (amount < minAmount) {
            return false
        }
        if (amount > maxAmount) {
            val min = AmountFormatter.format(minAmount.toString())
            val max = AmountFormatter.format(maxAmount.toString())
            customToast.invoke("${getString(R.string.deposit_amount_must_be)} $min - $max")
            validateButtonClick.invoke()
            return false
        }
        return true
    }

    /**
     * Clearing the field fires amountTextWatcher, which disables the submit button again.
     */
    fun clearAmountInput() {
        binding.incAmount.etAmount.setText("")
    }


    /**
     * Parses the UPI app's answer into a map and looks up "Status", "txnId", "responseCode",
     * "ApprovalRefNo" and "txnRef" by those exact keys. A missing key becomes an empty value, and
     * a missing status keeps UNKNOWN_FAILURE.
     */
    fun handlePaymentResponse(rawData: String) {
        Logger.log(tag, "Payment Response-> $rawData")
        Logger.log(tag, "Payment Response-> $rawData")
        var status = "UNKNOWN_FAILURE"
        val obj = JSONObject()
        if (!rawData.isBlank()) {
            val paramsMap = rawData.parseUpiIntentResponse()
            status = paramsMap["Status"] ?: status
            val txnId = paramsMap["txnId"] ?: ""
            val responseCode = paramsMap["responseCode"] ?: ""
            val approvalRefNo = paramsMap["ApprovalRefNo"] ?: ""
            val txnRef = paramsMap["txnRef"] ?: ""
            obj.put("txnId", txnId)
            obj.put("responseCode", responseCode)
            obj.put("approvalRefNo", approvalRefNo)
            obj.put("txnRef", txnRef)
        }
        // These three fields are sent even when the raw answer is blank, so the backend always
        // gets the order id together with a status.
        obj.put("orderId", orderId)
        obj.put("responseUpiIntent", rawData)
        obj.put("status", status)
        // Report the UPI result to the backend; the status sheet shows the UPI app's outcome
        val alertType = if (status.equals("SUCCESS", ignoreCase = true)) AlertType.ALERT_SUCCESS else AlertType.ALERT_FAILED
        apiClient2.post(
            this,
            "api/update-transaction-status",
            obj,
            object : ApiCallback {
                override fun onSuccess(response: String) {
                    // The status sheet appears only after the backend answers, and its text is
                    // taken from that answer by messageOf.
                    showPaymentStatus(this@AddFundActivity, messageOf(response), alertType)
                }
            }
        )
    }

    /**
     * Builds the same body as handlePaymentResponse but sends welcomeBonusOrderId to the bonus
     * endpoint. The backend's raw answer becomes the verifying dialog's argument, and that dialog
     * is skipped once state is saved.
     */
    fun handleWelcomeBonusResponse(rawData: String) {
        Logger.log(tag, " Welcome Bonus rawData $rawData")
        var status = "UNKNOWN_FAILURE"
        val obj = JSONObject()
        if (!rawData.isBlank()) {
            val paramsMap = rawData.parseUpiIntentResponse()
            status = paramsMap["Status"] ?: status
            val txnId = paramsMap["txnId"] ?: ""
            val responseCode = paramsMap["responseCode"] ?: ""
            val approvalRefNo = paramsMap["ApprovalRefNo"] ?: ""
            val txnRef = paramsMap["txnRef"] ?: ""
            obj.put("txnId", txnId)
            obj.put("responseCode", responseCode)
            obj.put("approvalRefNo", approvalRefNo)
            obj.put("txnRef", txnRef)
        }
        obj.put("orderId", welcomeBonusOrderId)
        obj.put("responseUpiIntent", rawData)
        obj.put("status", status)
        // Report the welcome bonus UPI result to the backend
        apiClient2.post(
            this,
            "api/welcome-bonus/payment-status",
            obj,
            object : ApiCallback {
                override fun onSuccess(response: String) {
                    Logger.log(tag, response)
                    if (!supportFragmentManager.isStateSaved) {
                        DialogWelcomeBonusVerifying().apply {
                            arguments = Bundle().apply { putString("KEY_IS_WELCOME_BONUS_CLAIMED_INFO", response) }
                        }.show(supportFragmentManager, "tagWelcomeBonusVerifying")
                    }
                }
            }
        )
    }

    /**
     * The payment choice for a valid amount: users allowed the special gateways pick one of them,
     * others pick a UPI app.
     */
    fun choosePayment() {
        // A missing user info counts as not special, because only an explicit true passes this
        // comparison.
        if (getUserInfo(this)?.isSpecialUserPermission == true) {
            paymentGatewayDialog = DialogSelectPaymentGetWayProvider()
            paymentGatewayDialog?.show(supportFragmentManager, "tagSelectPaymentGateway")
        } else {
            DialogChoosePaymentOption().show(supportFragmentManager, "tagChoosePaymentOption")
        }
    }

    /**
     * Creates the payment order for the typed amount (api/add-fund) and opens its UPI link in the
     * UPI app [packageName] (any UPI app when null), through gateway [pgId] when given. The UPI
     * app's answer comes back to paymentResultLauncher.
     */
    fun startUpiPayment(packageName: String?, pgId: String?) {
        val amount = binding.incAmount.etAmount.text.toString().trim()
        // The field is read again here; text that does not parse as a number is sent as amount 0.
        val body = JSONObject().put("amount", amount.toLongOrNull() ?: 0)
        // pgId is added only when a gateway was chosen; UPI-app payments send the amount alone.
        if (pgId != null) body.put("pgId", pgId)
        apiClient2.post(this, "api/add-fund", body, object : ApiCallback {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                val data = json.optJSONObject("data")
                // The backend must answer with status 1 and a data object; otherwise its message
                // is toasted, nothing is launched and orderId keeps its previous value.
                if (json.optInt("status") != 1 || data == null) {
                    showCustomToast(json.optString("message"))
                    return
                }
                // orderId is set before the launch so that handlePaymentResponse reports this
                // order.
                orderId = data.optString("orderId")
                launchUpi(paymentResultLauncher, data.optString("paymentUrl"), packageName)
            }
        })
    }

    /** Opens the welcome bonus offer of the terms answer while the bonus is on and not claimed. */
    private fun showWelcomeBonus(response: String) {
        val bonus = welcomeBonusModel ?: return
        // The offer is not shown when the bonus is off, already claimed, or when showing the
        // dialog would follow a state save.
        if (!bonus.isWelcomeBonusEnabled || bonus.isClaimed || supportFragmentManager.isStateSaved) return
        val dialog = DialogWelcomeBonusClaimed()
        dialog.arguments = Bundle().apply {
            // optString turns the welcomeBonus object into its JSON text; if data is absent, the
            // argument becomes null.
            putString("KEY_IS_WELCOME_BONUS_CLAIMED_INFO", JSONObject(response).optJSONObject("data")?.optString("welcomeBonus"))
        }
        dialog.holder = object : ApiCallback {
            // The dialog signals acceptance through this callback; its response argument is
            // ignored and the claim request is started.
            override fun onSuccess(response: String) = claimWelcomeBonus()
        }
        dialog.show(supportFragmentManager, "tagWelcomeBonusClaimed")
    }

    /** Starts the welcome bonus verification payment (api/welcome-bonus/claim) in a UPI app. */
    private fun claimWelcomeBonus() {
        apiClient2.post(this, "api/welcome-bonus/claim", JSONObject(), object : ApiCallback {
            override fun onSuccess(response: String) {
                val json = JSONObject(response)
                val data = json.optJSONObject("data")
                if (json.optInt("status") != 1 || data == null) {
                    showCustomToast(json.optString("message"))
                    return
                }
                // Fields missing from data come out null, and they fall back to empty strings in
                // the next two lines.
                val model = Gson().fromJson(data.toString(), WelcomeBonusPgModel::class.java)
                welcomeBonusOrderId = model.orderId ?: ""
                launchUpi(bonusResultLauncher, model.paymentUrl ?: "", null)
            }
        })
    }

    /**
     * ACTION_VIEW on the payment URL lets any app that handles the link answer, while setPackage
     * limits it to the chosen UPI app. If no app matches, a failed status sheet is shown and no
     * transaction status is reported.
     */
    private fun launchUpi(launcher: ActivityResultLauncher<Intent>, paymentUrl: String, packageName: String?) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(paymentUrl))
        if (packageName != null) intent.setPackage(packageName)
        try {
            launcher.launch(intent)
        } catch (e: ActivityNotFoundException) {
            showPaymentStatus(this, getString(R.string.no_upi_app_found), AlertType.ALERT_FAILED)
        }
    }

    /**
     * Example: {"message":"Done"} gives "Done", {"status":1} gives the whole response text, and
     * text that is not JSON is returned unchanged.
     */
    private fun messageOf(response: String): String = try {
        JSONObject(response).optString("message", response)
    } catch (e: Exception) {
        response
    }

    private val amountTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            // isNullOrBlank means input made only of spaces also keeps submit disabled.
            isSubmitEnabled = !s.isNullOrBlank()
            updateSubmitButton()
        }
    }


    fun updateSubmitButton() {
        binding.submitButton.btnSubmit.isEnabled = isSubmitEnabled
        if (isSubmitEnabled) {
            binding.submitButton.btnSubmit.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.submitButton.btnSubmit.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }


    private fun updateUserInfo() {
        userInfoHelper.bindUserInfo(this, binding.incUserInfo)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverAccountBalanceDisplay)
        super.onDestroy()
    }

    /**
     * Re-binds the user info header whenever the ACCOUNT_BALANCE action arrives, so a balance
     * change made elsewhere shows here.
     */
    private val receiverAccountBalanceDisplay = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            Logger.log(tag, action!!)
            if (!TextUtils.isEmpty(action)) {
                if (TextUtils.equals(action, BroadcastActions.actionName(BroadcastActions.ACCOUNT_BALANCE))) {
                    updateUserInfo()
                }
            }
        }
    }
}
