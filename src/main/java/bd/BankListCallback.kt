/*
 * Handles the profile reload that follows adding a bank account.
 */
package bd

import com.evveza.ui.activity.dashboard.fund.bank.AddBankActivity
import k0.ViewUtils
import network.ApiResponseListener

/**
 * The user's profile has been (re)loaded; [code] 1: the add bank screen lists the stored bank
 * accounts (or shows its form when there are none).
 */
class BankListCallback(private val activity: Any?, private val code: Int) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            1 -> {
                val screen = activity as? AddBankActivity ?: return
                // A screen that is no longer alive gets no update.
                if (!screen.isAlive()) return
                // Copies the profile's accounts into a new list; no stored profile or no accounts
                // gives an empty list.
                screen.bankList = ArrayList(ViewUtils.getUserInfo(screen)?.bankAccountsArray ?: arrayListOf())
                AddBankActivity.loadBankList(screen)
            }
        }
    }
}
