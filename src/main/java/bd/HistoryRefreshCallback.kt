/*
 * Serves as both the swipe refresh listener and the activity result callback of the bank history;
 * both routes reload the same way, whatever result comes back.
 */
package bd

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity

/** Reloads the bank history: on pull-to-refresh, and when a screen it opened (add bank) returns. */
class HistoryRefreshCallback(private val activity: BankHistoryActivity) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun onRefresh() = reload()

    override fun onActivityResult(result: ActivityResult) = reload()

    private fun reload() {
        // The old list is dropped first; DepositFetchCallback code 0 then rebuilds it from the
        // fetched profile.
        activity.historyList = arrayListOf()
        activity.responseLoader.fetch(activity, DepositFetchCallback(0, true, activity))
    }
}
