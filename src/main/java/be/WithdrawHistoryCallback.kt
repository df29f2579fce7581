/*
 * Passes the tapped withdraw request row and its position back to the screen.
 */
package be

import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList

/** Told the withdraw request whose row the user tapped. */
fun interface WithdrawHistoryCallback {
    fun onWithdrawHistory(position: Int, model: WithdrawHistoryList)
}
