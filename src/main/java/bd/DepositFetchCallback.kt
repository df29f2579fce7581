/*
 * Applies a finished list load to the screen chosen by code; each case casts target to its screen
 * and returns on a mismatch. Code 0 doesn't parse the answer and reads bank accounts from the
 * stored profile instead. Codes 3 and 4 parse one passbook page with the same type token and
 * replace the shown list with its docs. No case reads isRefresh.
 */
package bd

import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.PassbookModel
import com.evveza.ui.activity.dashboard.passbook.PassbookActivity
import com.evveza.ui.fragment.FragmentPassbook
import com.evveza.ui.fragment.PassbookHistoryTypeToken
import com.google.gson.Gson
import k0.ViewUtils
import network.ApiResponseListener

/**
 * Server answer of a list load; [code] picks the screen, [isRefresh] tells a pull-to-refresh
 * from the first load.
 * 0: the bank history: the user's profile was reloaded, so its bank accounts are listed.
 * 3 / 4: the passbook tab / screen: one page of passbook history replaces the rows shown.
 */
class DepositFetchCallback(private val code: Int, private val isRefresh: Boolean, private val target: Any?) : ApiResponseListener {
    override fun onSuccess(response: String) {
        when (code) {
            0 -> {
                val activity = target as? BankHistoryActivity ?: return
                // No stored profile or no accounts gives an empty list, which setupHistoryList
                // then shows.
                activity.historyList = ArrayList(ViewUtils.getUserInfo(activity)?.bankAccountsArray ?: arrayListOf())
                BankHistoryActivity.setupHistoryList(activity)
            }
            3 -> {
                val fragment = target as? FragmentPassbook ?: return
                // A fragment that is no longer attached is skipped before any parsing.
                if (!fragment.isAdded) return
                val page = Gson().fromJson<ResponseObjectWrapper<PassbookModel>>(response, PassbookHistoryTypeToken().type)
                // A missing data object becomes an empty PassbookModel, so the !! on the next line
                // reads the value just assigned, not null.
                fragment.passbookModel = page?.data ?: PassbookModel()
                fragment.passbookList = fragment.passbookModel!!.docs
                fragment.updateUi()
            }
            4 -> {
                val activity = target as? PassbookActivity ?: return
                // An activity that is no longer alive is skipped before any parsing.
                if (!activity.isAlive()) return
                val page = Gson().fromJson<ResponseObjectWrapper<PassbookModel>>(response, PassbookHistoryTypeToken().type)
                activity.passbookModel = page?.data ?: PassbookModel()
                activity.passbooks = activity.passbookModel!!.docs
                PassbookActivity.refreshUi(activity)
            }
        }
    }

    /** A failed load stops the pull-to-refresh spinner of the passbook (3 / 4); the rows stay. */
    override fun onFailure(message: String) {
        when (code) {
            // Code 0 has no failure branch, so a failed bank history load changes nothing here.
            3 -> (target as? FragmentPassbook)?.takeIf { it.isAdded }?.binding?.swipeRefresh?.isRefreshing = false
            4 -> (target as? PassbookActivity)?.takeIf { it.isAlive() }?.binding?.swipeRefresh?.isRefreshing = false
        }
    }
}
