/*
 * Maps an account's flags to a label resource and a colour resource, and applies both to the
 * chip's text.
 */
package lg

import android.app.Activity
import androidx.core.content.ContextCompat
import com.evveza.R
import com.evveza.model.auth.BankAccountsModel
import databinding.IncBankStatusBinding

/** Fills a bank account card's status chip: blocked, active (the default account) or inactive. */
class BankStatusHelper {
    fun setBankStatus(activity: Activity, binding: IncBankStatusBinding, model: BankAccountsModel) {
        // Order matters: a blocked account shows as blocked even when it is also the default. Only
        // a default account that is not blocked shows as active.
        val (text, color) = when {
            model.isBlocked -> R.string.bank_account_blocked to R.color.bank_status_blocked
            model.isDefault -> R.string.bank_account_active to R.color.bank_status_active
            else -> R.string.bank_account_inactive to R.color.bank_status_inactive
        }
        binding.tvStatus.text = activity.getString(text)
        binding.tvStatus.setTextColor(ContextCompat.getColor(activity, color))
    }
}
