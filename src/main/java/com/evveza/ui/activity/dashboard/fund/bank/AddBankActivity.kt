/*
 * Handles bank account entry. It collects the account number, its confirmation, the holder name
 * and the IFSC code, limits what each field accepts, and shows the fetched accounts when any
 * exist. The companion helpers take the activity as a parameter and work on its binding and
 * fields. loadBankList chooses between the list and the other view, validateAccountNumbers sets or
 * clears mismatch errors, and findJsonValueIgnoreCase reads JSON keys regardless of case. The four
 * bank detail strings feed updateBankDetailsView. onCreate must run before any helper, because
 * binding and actionSource are lateinit and are assigned there.
 */
package com.evveza.ui.activity.dashboard.fund.bank

import ad.BackPressCallback
import ad.BankActionDelegate
import helpers.MediaTypeFilter
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.core.content.ContextCompat
import bd.BankClickListener
import bd.BankListCallback
import bd.FieldTextWatcher
import bd.NoActionModeCallback
import com.evveza.R
import com.evveza.model.auth.BankAccountsModel as BankHistoryModel
import com.evveza.ui.adapter.home.bottomMenu.fund.bank.BankHistoryAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.alert.paymentGetway.DialogBankAdd
import com.evveza.ui.dialog.fund.DialogBankAccountConfirmation
import g0.EditTextUtils
import gc.NumericInputFilter
import gc.TextChangeFilter
import ha.MessageType
import org.json.JSONObject
import databinding.AddBankBinding
import network.ApiClient
import tc.LocationHelper
import x9.RecyclerHelper
import ya.UserAction

/**
 * Activity responsible for handling bank account management.
 */
class AddBankActivity : BaseActivity() {

  companion object {
    const val DEFAULT_FLAG = 0

    /**
     * A non-empty bankList shows clContent and hides llBackWords, then builds the adapter with
     * type 7 and a BankActionDelegate with code 3. An empty list shows llBackWords instead and
     * never assigns bankAdapter, so reading bankAdapter afterwards throws
     * UninitializedPropertyAccessException.
     */
    fun loadBankList(activity: AddBankActivity) {
      if (activity.bankList.isNotEmpty()) {
        activity.toggleContentVisibility(showList = false)
        val callback = BankActionDelegate(activity, 3)
        // 7 is the adapter type used for this list
        val adapter = BankHistoryAdapter(activity.currentActivity(), activity.bankList, 7, callback)
        // Stored before being attached, so bankAdapter and the list view always point to the same
        // adapter instance.
        activity.bankAdapter = adapter
        activity.binding.rvBankBranchList.setAdapter(adapter)
      } else {
        activity.toggleContentVisibility(showList = true)
      }
    }

    /**
     * Worked cases with s1 = "123456789". If s2 is "12345678", it has fewer than 9 characters and
     * both errors are cleared. If s2 is "123456789", the texts match and the confirmation error is
     * cleared. If s2 is "123456780", the lengths are equal but the texts differ, so the mismatch
     * error is set. If s1 = "1234567890" and s2 = "123456789", s2 is shorter and the error is
     * cleared.
     */
    fun validateAccountNumbers(activity: AddBankActivity) {
      val s1: String = EditTextUtils.textOf(activity.binding.etAccountNumber)
      val s2: String = EditTextUtils.textOf(activity.binding.etConfirmAccountNumber)

      // Either field under 9 characters clears the errors on both fields, so no mismatch is
      // reported while the user is still typing.
      if (s1.length < 9 || s2.length < 9) {
        activity.binding.etAccountNumber.setError(null)
        activity.binding.etConfirmAccountNumber.setError(null)
        return
      }

      val isEqualIg: Boolean = s1.equals(s2, ignoreCase = true)
      if (isEqualIg) {
        activity.binding.etConfirmAccountNumber.setError(null)
        return
      }

      // Reached only when the texts differ even ignoring case. A confirmation at least as long as
      // the account number then gets the mismatch error, and a shorter one gets none.
      val isEqual: Boolean = s2.length >= s1.length
      if (isEqual) {
        if (s1 == s2) {
          return
        } else {
          activity.binding.etConfirmAccountNumber.setError(activity.getString(R.string.alert_account_no_not_match))
        }
      } else {
        activity.binding.etConfirmAccountNumber.setError(null)
      }
    }

    /**
     * Returns the value of the first key that equals s, ignoring case, taken in key iteration order.
     * If nothing matches, it returns "", so callers cannot tell a missing key from an empty value.
     */
    fun findJsonValueIgnoreCase(json: JSONObject, s: String): String {
      val it: Iterator<String> = json.keys()
      while (it.hasNext()) {
        val key: String = it.next()
        if (key.equals(s, ignoreCase = true)) {
          // Non-string values come back in their string form. For example, a number value 5
          // returns "5".
          return json.optString(key, "")
        }
      }
      return ""
    }

  }

  /**
   * Stays 0 unless the launching intent carries KEY_WHERE_FROM.
   */
  var whereFrom: Int = 0

  /**
   * Dialog used to collect bank account details.
   */
  var addBankDialog: DialogBankAdd? = null

  /**
   * Maximum allowed length for account number input, loaded from resources.
   */
  var accountNumberMaxLength: Int = DEFAULT_FLAG

  /**
   * Confirmation dialog reference for bank account operations.
   */
  var confirmationDialog: DialogBankAccountConfirmation? = null
  val requestHelper: ApiClient = ApiClient()
  val tag: String = "tagAddBank"
  /**
   * These four strings start empty, so the details card stays hidden until updateBankDetailsView
   * runs with at least one of them set.
   */
  var bankName: String = ""
  var accountHolderName: String = ""
  var ifscCode: String = ""
  var branchName: String = ""
  /**
   * loadBankList reads this list. An empty list selects the llBackWords view.
   */
  var bankList: ArrayList<BankHistoryModel> = arrayListOf()
  val responseLoader: LocationHelper = LocationHelper()

  /**
   * Assigned only by the non-empty branch of loadBankList.
   */
  lateinit var bankAdapter: BankHistoryAdapter

  /**
   * Current user action triggered on this screen.
   */
  lateinit var actionSource: UserAction
  lateinit var binding: AddBankBinding
  /**
   * Code 0 instance attached to the IFSC field. Each account number field gets its own instance,
   * with code 1 or 2.
   */
  val textWatcher: FieldTextWatcher = FieldTextWatcher(this, 0)

  fun showAddBankMessage(message: String?) {
    showAlertDialog(message, null, MessageType.ADD_BNK)
  }

  /**
   * Exactly one of llBackWords and clContent is visible after each call. true shows llBackWords,
   * and false shows clContent.
   */
  fun toggleContentVisibility(showList: Boolean) {
    if (showList) {
      binding.llBackWords.setVisibility(View.VISIBLE)
      binding.clContent.setVisibility(View.GONE)
    } else {
      binding.llBackWords.setVisibility(View.GONE)
      binding.clContent.setVisibility(View.VISIBLE)
    }
  }

  fun updateBankDetailsView() {
    // The card is hidden only when all four strings are empty. The texts below are assigned in
    // both cases.
    binding.cvBankDetails.setVisibility(
      if (bankName.isEmpty() && accountHolderName.isEmpty() && ifscCode.isEmpty() && branchName.isEmpty())
        View.GONE
      else
        View.VISIBLE
    )

    binding.tvBankName.text = bankName
    binding.tvAccountNmValue.text = accountHolderName
    binding.tvIfscCodeValue.text = ifscCode
    binding.tvBranchValue.text = branchName
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AddBankBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Until this line the field holds DEFAULT_FLAG, which is 0.
    accountNumberMaxLength = resources.getInteger(R.integer.account_number_max_length)
    // Checking for the extra first leaves whereFrom at its initial 0 when the intent lacks
    // KEY_WHERE_FROM.
    val isBundle: Boolean = intent.hasExtra("KEY_WHERE_FROM")
    if (isBundle) {
      whereFrom = intent.getIntExtra("KEY_WHERE_FROM", DEFAULT_FLAG)
    }
    binding.header.ivArrowRightIcon.visibility = View.GONE
    // The callback is bound to this activity's lifecycle and is removed when the activity is
    // destroyed.
    onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 5))
    binding.header.ivLeftIcon.setOnClickListener(BankClickListener(this, 0))
    binding.header.tvScreenTitle.text = getString(R.string.add_bank)
    binding.header.tvScreenTitle.setTextColor(ContextCompat.getColor(this, R.color.white_all))
    // actionSource is lateinit, so it must be assigned here, before anything reads it.
    actionSource = UserAction.ACTION_USER_ENTER
    RecyclerHelper.setup(currentActivity(), binding.rvBankBranchList)
    binding.cvAddBank.btnSubmit.text = getString(R.string.add_bank)
    binding.cvUpdateBank.btnSubmit.text = getString(R.string.add_bank)
    // The card is hidden here and shown only by updateBankDetailsView.
    binding.cvBankDetails.visibility = View.GONE
    // With long click off and text not selectable, a long press opens no selection on the account
    // number. The same setup is repeated for the confirmation field below, each field with its own
    // callback.
    binding.etAccountNumber.setLongClickable(false)
    binding.etAccountNumber.setTextIsSelectable(false)
    val accountNumberActionMode = NoActionModeCallback(0)
    binding.etAccountNumber.setCustomSelectionActionModeCallback(accountNumberActionMode)
    binding.etAccountNumber.setCustomInsertionActionModeCallback(accountNumberActionMode)
    binding.etConfirmAccountNumber.setLongClickable(false)
    binding.etConfirmAccountNumber.setTextIsSelectable(false)
    val confirmAccountNumberActionMode = NoActionModeCallback(0)
    binding.etConfirmAccountNumber.setCustomSelectionActionModeCallback(confirmAccountNumberActionMode)
    binding.etConfirmAccountNumber.setCustomInsertionActionModeCallback(confirmAccountNumberActionMode)
    binding.cvAddBank.btnSubmit.setOnClickListener(BankClickListener(this, 1))
    binding.cvUpdateBank.btnSubmit.setOnClickListener(BankClickListener(this, 2))
    binding.etIfscCode.addTextChangedListener(textWatcher)
    val holderNameChangeCallback = MediaTypeFilter(1)
    // Input filters run in array order, so NumericInputFilter(1) acts on the input first and the
    // length filter then caps the name at 20 characters.
    binding.etAccountHolderName.filters = arrayOf(NumericInputFilter(1), InputFilter.LengthFilter(20))
    binding.etAccountHolderName.addTextChangedListener(TextChangeFilter(binding.etAccountHolderName, holderNameChangeCallback))
    // Replaces any earlier filters. Typed letters become upper case and the code is capped at 11
    // characters, so "abcd0123456" is stored as "ABCD0123456".
    binding.etIfscCode.filters = arrayOf(InputFilter.AllCaps(), InputFilter.LengthFilter(11))
    /*Request Array List*/
    bankList = arrayListOf()
    /*Response Loader*/
    responseLoader.fetch(this@AddBankActivity, BankListCallback(this@AddBankActivity, 1))
    // The account number watchers are attached last, after the bank list fetch has started. Codes
    // 1 and 2 tell the two fields apart.
    binding.etAccountNumber.addTextChangedListener(FieldTextWatcher(this, 1))
    binding.etConfirmAccountNumber.addTextChangedListener(FieldTextWatcher(this, 2))
  }
}
