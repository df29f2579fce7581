/*
 * Holds the add bank screen's two server calls: an IFSC lookup that fills the bank and branch
 * fields, and the submit that validates the form and posts it. The lookup's result is kept on the
 * activity. addBank won't post until bankName is set, so an IFSC code must be looked up with a
 * bank found before an account can be added.
 */
package bd

import com.evveza.R
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity
import com.evveza.ui.activity.dashboard.fund.bank.AddBankDetailsTypeToken
import com.evveza.ui.base.BaseActivity.Companion.showAlertMessage
import com.google.gson.Gson
import g0.EditTextUtils
import ha.AlertType
import ha.MessageType
import network.ApiResponseListener
import org.json.JSONObject

/** The add bank screen's server calls. */
internal object BankRequests {

    /**
     * Looks up [ifsc] (api/get-ifsc-details?ifsc=...) and shows the bank and branch it names; the
     * answer's "data" (or the answer itself) is read for "bank" and "branch" in any letter case.
     */
    fun lookUpIfsc(activity: AddBankActivity, ifsc: String) {
        activity.requestHelper.get(activity, "api/get-ifsc-details?ifsc=$ifsc", object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val json = try {
                    JSONObject(response)
                } catch (e: Exception) {
                    // An answer that isn't JSON is ignored; the fields keep what they showed.
                    return
                }
                // Reads from "data" when it is present, so both wrapped and bare answers work.
                val details = json.optJSONObject("data") ?: json
                activity.bankName = AddBankActivity.findJsonValueIgnoreCase(details, "bank")
                activity.branchName = AddBankActivity.findJsonValueIgnoreCase(details, "branch")
                // A code with no bank found leaves ifscCode empty, so only a found code counts as
                // looked up.
                activity.ifscCode = if (activity.bankName.isEmpty()) "" else ifsc
                // The holder name is also taken from the form before the details view is redrawn.
                activity.accountHolderName = EditTextUtils.textOf(activity.binding.etAccountHolderName)
                activity.updateBankDetailsView()
            }

            override fun onFailure(message: String) {
                // A failed lookup only marks the field; the bank fields keep their values.
                activity.binding.etIfscCode.error = message
            }
        })
    }

    /**
     * Checks the form (holder name, matching account numbers of at least 9 digits, a looked-up
     * IFSC code) and posts it to api/add-bank-account; on success the profile is reloaded so the
     * list shows the new account.
     */
    fun addBank(activity: AddBankActivity) {
        val b = activity.binding
        val holder = EditTextUtils.textOf(b.etAccountHolderName)
        val account = EditTextUtils.textOf(b.etAccountNumber)
        val confirm = EditTextUtils.textOf(b.etConfirmAccountNumber)
        val ifsc = EditTextUtils.textOf(b.etIfscCode)
        // Checks run in form order and stop at the first failure, marking only that field: a
        // 5-character account number fails the length check before the two numbers are compared.
        when {
            holder.isEmpty() -> { b.etAccountHolderName.error = activity.getString(R.string.please_enter_holder_name); return }
            account.length < 9 -> { b.etAccountNumber.error = activity.getString(R.string.please_enter_account_number); return }
            account != confirm -> { b.etConfirmAccountNumber.error = activity.getString(R.string.alert_account_no_not_match); return }
            // Counting characters, not digits: a full 11-character code whose lookup found no bank
            // still fails here.
            ifsc.length != 11 || activity.bankName.isEmpty() -> { b.etIfscCode.error = activity.getString(R.string.please_enter_ifsc); return }
        }
        // bankName and branchName come from the lookup, not from the form.
        val body = JSONObject()
            .put("accountHolderName", holder)
            .put("accountNumber", account)
            .put("ifscCode", ifsc)
            .put("bankName", activity.bankName)
            .put("branchName", activity.branchName)
        activity.requestHelper.post(activity, "api/add-bank-account", body, object : ApiResponseListener {
            override fun onSuccess(response: String) {
                val result = try {
                    Gson().fromJson<ResponseObjectWrapper<GameTypeModel?>>(response, AddBankDetailsTypeToken().type)
                } catch (e: Exception) {
                    // An answer that can't be parsed becomes null and falls to the failure branch
                    // with a null message.
                    null
                }
                if (result?.status == 1) {
                    activity.showAlertMessage(result.message, "", MessageType.ADD_BNK, AlertType.ALERT_SUCCESS)
                    // The profile is fetched again so that BankListCallback code 1 can list the
                    // new account.
                    activity.responseLoader.fetch(activity, BankListCallback(activity, 1))
                } else {
                    activity.showAddBankMessage(result?.message)
                }
            }

            override fun onFailure(message: String) {
                // A transport failure shows its message in an alert; the form keeps its input.
                activity.showAlertDialog(message, null, MessageType.ADD_BNK)
            }
        })
    }
}
