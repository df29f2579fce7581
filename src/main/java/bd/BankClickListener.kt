/*
 * Maps the add bank screen's buttons to closing it, submitting through BankRequests.addBank, or
 * switching its content.
 */
package bd

import android.view.View
import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity

/**
 * Clicks of the add bank screen; [code]: 0 the back icon closes it, 1 the form's submit sends the
 * new account, 2 the list's button opens the form to add another account.
 */
class BankClickListener(private val activity: AddBankActivity, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> activity.finish()
            // Validation and the request both happen in addBank; a failed check only marks a
            // field.
            1 -> BankRequests.addBank(activity)
            2 -> activity.toggleContentVisibility(showList = true)
        }
    }
}
