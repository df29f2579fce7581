/*
 * Carries the chosen deposit method and its list position to the caller.
 */
package be

import com.evveza.model.home.bottomMenu.fund.addFund.AddFundModel

/** Told the deposit method the user chose. */
fun interface AddFundCallback {
    fun onDepositMethod(position: Int, model: AddFundModel)
}
