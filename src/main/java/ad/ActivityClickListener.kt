/*
 * Drives the withdraw screen's send button through validation, a terms sheet, bank confirmation
 * and the request itself. submit checks the amount and whether a request was already made today.
 * It then either goes straight to confirmBank or first shows the terms sheet, whose accept
 * callback marks the terms accepted and continues. The confirmation sheet leads to send, which
 * posts the amount with the default bank account and passes the answer to ApiResponseCallback code
 * 3. Changing the account opens the bank history through the screen's result launcher.
 */
package ad

import android.content.Intent
import android.os.Bundle
import android.view.View
import bi.BidInfo
import bi.DialogParams
import com.evveza.R
import com.evveza.ui.activity.dashboard.fund.WithdrawFundActivity
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity
import com.evveza.ui.dialog.fund.DialogBankAccountConfirmation
import com.evveza.ui.dialog.fund.DialogWithdrawTermsConditions
import k0.ViewUtils
import org.json.JSONObject
import rf.BankConfirmationCallBack

/**
 * Clicks of the withdraw screen; [code] picks the action.
 * 0: "Send request": the amount is checked against the limits and today's request; then the
 * terms are shown (once), the default bank account is confirmed and the request is sent.
 * 1: the user has no bank account yet: the add bank screen opens.
 */
class ActivityClickListener(private val activity: WithdrawFundActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> submit()
            // The add bank screen is named by its class string, and its result comes back through
            // the screen's result launcher.
            1 -> activity.resultLauncher.launch(
                Intent().setClassName(activity, "com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity")
            )
        }
    }

    private fun submit() {
        // Blank input, non-numeric input or a number too large for Int becomes null and fails the
        // range check below.
        val amount = activity.binding.vAmountInputField.etValue.text.toString().trim().toIntOrNull()
        // The bounds are inclusive. With limits 500 and 10000, both 500 and 10000 pass, while 499
        // is refused with the message "… 500 - 10000".
        if (amount == null || amount < activity.minAmount || amount > activity.maxAmount) {
            activity.showWithdrawalMessage(
                "${activity.getString(R.string.withdraw_amount_must_be)} ${activity.minAmount} - ${activity.maxAmount}"
            )
            return
        }
        // requestList holds the terms answer (ApiResponseCallback code 1); while that answer has
        // not arrived, this check passes.
        if (activity.requestList.firstOrNull()?.todayWithdrawRequest == true) {
            activity.showWithdrawalMessage(activity.alreadySubmittedMessage)
            return
        }
        // Once the terms are accepted, later sends skip the sheet and go straight to the bank
        // confirmation.
        if (activity.isTermsAccepted) {
            confirmBank(amount)
            return
        }
        // Missing terms give the sheet an empty text under the TERMS_AND_CONDITIONS argument.
        val terms = activity.requestList.firstOrNull()?.termsAndConditions ?: ""
        // The sheet is kept on the screen as termsDialog, and its accept callback sets the flag
        // before confirming the bank account.
        activity.termsDialog = DialogWithdrawTermsConditions(DialogParams(callback = BidInfo {
            activity.isTermsAccepted = true
            confirmBank(amount)
        })).apply { arguments = Bundle().apply { putString("TERMS_AND_CONDITIONS", terms) } }
        activity.termsDialog?.show(activity.supportFragmentManager, "tagWithdrawTerms")
    }

    /** Asks the user to confirm the default bank account, then sends the request to it. */
    private fun confirmBank(amount: Int) {
        DialogBankAccountConfirmation(object : BankConfirmationCallBack {
            override fun withdraw() = send(amount)
            override fun changeBankAccount() {
                activity.resultLauncher.launch(Intent(activity, BankHistoryActivity::class.java))
            }
            override fun dialogueInfo() {}
        }).show(activity.supportFragmentManager, "tagBankConfirmation")
    }

    private fun send(amount: Int) {
        // Uses the first account flagged as default. With no such account, or no stored user info,
        // the body carries only the amount.
        val bank = ViewUtils.getUserInfo(activity)?.bankAccountsArray?.firstOrNull { it.isDefault }
        val body = JSONObject().put("amount", amount)
        if (bank != null) body.put("paymentMediumId", bank._id)
        // For example, the body is {"amount":500,"paymentMediumId":<default account id>}, and the
        // answer goes to ApiResponseCallback code 3.
        activity.requestHelper.post(activity, "api/withdraw-fund-request", body, ApiResponseCallback(activity, 3))
    }
}
