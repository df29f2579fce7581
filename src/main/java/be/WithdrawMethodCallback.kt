/*
 * Passes the chosen withdraw method and its row position to the caller.
 */
package be

import com.evveza.model.home.bottomMenu.fund.WithdrawModel

/** Told the withdraw method the user chose. */
fun interface WithdrawMethodCallback {
    fun onWithdrawMethod(position: Int, model: WithdrawModel)
}
