/*
 * Reacts to each edit of the add bank form after the text has changed.
 */
package bd

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity

/**
 * Input watcher of the add bank form; [code]: 0 the IFSC code (a full 11 characters looks the
 * bank up, anything shorter clears the bank shown), 1 / 2 the account number and its
 * confirmation (compared as typed).
 */
class FieldTextWatcher(private val activity: AddBankActivity, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        when (code) {
            0 -> {
                // Surrounding spaces are trimmed before counting: " ABCD0123456 " counts as 11
                // characters.
                val ifsc = s?.toString()?.trim().orEmpty()
                // Every edit that reaches 11 characters sends a new lookup, and each answer
                // overwrites the last.
                if (ifsc.length == IFSC_LENGTH) {
                    BankRequests.lookUpIfsc(activity, ifsc)
                } else {
                    // Clearing the looked-up bank makes addBank reject the code until a full code
                    // is looked up again.
                    activity.bankName = ""
                    activity.branchName = ""
                    activity.ifscCode = ""
                    activity.updateBankDetailsView()
                }
            }
            // Both account fields run the same check, so editing either one compares them again.
            1, 2 -> AddBankActivity.validateAccountNumbers(activity)
        }
    }

    private companion object {
        const val IFSC_LENGTH = 11
    }
}
