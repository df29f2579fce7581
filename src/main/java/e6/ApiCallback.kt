/*
 * A Runnable for retrying an empty list; code 11 fetches the bank history again.
 */
package e6

import bd.DepositFetchCallback
import com.evveza.ui.activity.dashboard.fund.bank.BankHistoryActivity

/** Retry of an empty list; [code] picks the screen. 11: the bank history loads again. */
class ApiCallback(private val activity: Any?, private val code: Int) : Runnable {
    override fun run() {
        when (code) {
            // Any other activity type makes the retry do nothing.
            11 -> (activity as? BankHistoryActivity)?.let {
                it.responseLoader.fetch(it, DepositFetchCallback(0, true, it))
            }
        }
    }
}
