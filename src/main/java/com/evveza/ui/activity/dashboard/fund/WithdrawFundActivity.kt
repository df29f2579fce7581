/*
 * Builds the withdraw fund screen: it inflates the layout, sets up the header and back handling,
 * and listens for local account balance broadcasts. It also requests the withdrawal terms through
 * requestHelper and attaches the amount watcher and the submit button. isSubmitEnabled controls
 * the submit button, but only when updateSubmitButton runs, so code that changes the flag must
 * call that method afterwards. The user info header is refreshed in onCreate, on each balance
 * broadcast, and whenever an activity started through resultLauncher returns. The receiver
 * registered in onCreate is unregistered in onDestroy, so the two calls stay paired.
 */
package com.evveza.ui.activity.dashboard.fund

import ad.ActivityClickListener
import ad.AmountTextWatcher
import ad.ApiResponseCallback
import ad.BackPressCallback
import ad.ClickListener
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.withdraw.WithdrawTermsAndConditionsModel
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.alert.paymentGetway.DialogSelectPaymentGetWayProvider
import com.evveza.ui.dialog.fund.DialogWithdrawTermsConditions
import androidx.activity.result.contract.ActivityResultContracts
import ha.MessageType
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import k0.ViewUtils
import helper.UserInfoHelper
import databinding.WithdrawFundBinding
import network.ApiClient
import rg.Logger
import tc.LocationHelper
import broadcast.BroadcastActions

class WithdrawFundActivity : BaseActivity() {
  companion object {
    const val DEFAULT_MIN_AMOUNT_FLAG = 0
  }

  lateinit var binding: WithdrawFundBinding
  /**
   * Starts false, so the call to updateSubmitButton in onCreate shows the button disabled, with
   * the disabled background.
   */
  var isSubmitEnabled: Boolean = false
  val tag = "tagWithdrawFund"

  /**
   * Client for API requests.
   */
  val requestHelper = ApiClient()

  /**
   * Updates the user info header.
   */
  val userInfoHelper = UserInfoHelper()
  var termsDialog: DialogWithdrawTermsConditions? = null
  val responseLoader = LocationHelper()
  var requestList: ArrayList<WithdrawTermsAndConditionsModel> = arrayListOf()
  /**
   * Initial amount bounds of 500 and 100000. Nothing in this class reassigns them.
   */
  var minAmount: Int = 500
  var maxAmount: Int = 100000
  var isTermsAccepted: Boolean = false
  /**
   * Set from a string resource in onCreate. Before that it holds the empty default.
   */
  var alreadySubmittedMessage: String = ""
  var paymentGatewayDialog: DialogSelectPaymentGetWayProvider? = null
  /**
   * Created when the activity is constructed and attached to the amount field in onCreate, so the
   * same instance sees every edit to that field.
   */
  val amountWatcher: AmountTextWatcher = AmountTextWatcher(this, 1)
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = WithdrawFundBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Header
    binding.vCommonTopHeader.ivArrowRightIcon.visibility = View.GONE
    // The callback is tied to this activity's lifecycle, so the dispatcher removes it when the
    // activity is destroyed.
    onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 3))
    binding.vCommonTopHeader.ivLeftIcon.setOnClickListener(ClickListener(this, 2))
    binding.vCommonTopHeader.tvScreenTitle.text = getString(R.string.withdraw_fund)

    // Fetch localized string for already submitted message.
    alreadySubmittedMessage = getString(R.string.you_have_already_submitted_a_withdrawal_request_for_today)

    // Balance updates
    LocalBroadcastManager.getInstance(this).registerReceiver(receiverAccountBalanceDisplay, IntentFilter(BroadcastActions.ActionNames.getAction(BroadcastActions.ACCOUNT_BALANCE)))

    // API : Terms and condition API.
    requestHelper.request(currentActivity(), "api/withdraw-terms-and-conditions", "api/withdraw-terms-and-conditions", null, ApiResponseCallback(this, 1))

    // Update user info
    userInfoHelper.updateUserInfo(this, binding.incUserInfo)

    // Amount input watcher
    binding.vAmountInputField.etValue.addTextChangedListener(amountWatcher)
    // Applies the current flag, false at this point, before the text and click listener are set.
    // The button therefore never appears enabled before its first state change.
    updateSubmitButton()
    binding.vSubmitButton.btnSubmit.text = getString(R.string.btn_send_request)
    ViewUtils.setClickListener(binding.vSubmitButton.btnSubmit, ActivityClickListener(this, 0))

    /*Response Loader*/
    requestList = arrayListOf()
    // requestList was reset just above, so anything this callback collects starts from an empty
    // list.
    responseLoader.fetch(this, ApiResponseCallback(this, 0))

    // Runs last, after the views, watchers and listeners above are in place.
    runScreenCheck(this, ActivityClickListener(this, 1))
  }

  /**
   * Registered in a property initializer, which runs at construction and so before the activity
   * starts, as registerForActivityResult requires. The result and its code are ignored, and any
   * return refreshes the header.
   */
  val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    userInfoHelper.updateUserInfo(this@WithdrawFundActivity, binding.incUserInfo)
  }

  val receiverAccountBalanceDisplay = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // An intent with a null action throws at the non-null assertion before anything is logged.
      // The emptiness check below only guards an empty string.
      val action: String = intent.action!!
      Logger.log(tag, action)
      if (!TextUtils.isEmpty(action)) {
        // Compares against the same action string the filter in onCreate registered, so a balance
        // broadcast matches and triggers a header refresh.
        if (TextUtils.equals(action, BroadcastActions.ActionNames.getAction(BroadcastActions.ACCOUNT_BALANCE))) {
          userInfoHelper.updateUserInfo(this@WithdrawFundActivity, binding.incUserInfo)
        }
      }
    }
  }

  override fun onDestroy() {
    // Unregisters before super.onDestroy, so the broadcast manager no longer holds this receiver
    // or the activity it refers to.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiverAccountBalanceDisplay)
    super.onDestroy()
  }

  fun showWithdrawalMessage(message: String?) {
    // The message may be null and is passed through as is.
    showAlertDialog(message, null, MessageType.WITHDRAWAL_FUND)
  }

  fun clearAmountField() {
    // setText triggers the field's text watchers, so amountWatcher also sees the empty text.
    binding.vAmountInputField.etValue.setText("")
  }

  fun updateSubmitButton() {
    // The enabled state and the background are set from the same flag, so the button never looks
    // enabled while it is disabled.
    binding.vSubmitButton.btnSubmit.isEnabled = isSubmitEnabled
    if (isSubmitEnabled) {
      binding.vSubmitButton.btnSubmit.setBackgroundResource(R.drawable.ic_button_bg)
    } else {
      binding.vSubmitButton.btnSubmit.setBackgroundResource(R.drawable.ic_disable_submit_button)
    }
  }
}
