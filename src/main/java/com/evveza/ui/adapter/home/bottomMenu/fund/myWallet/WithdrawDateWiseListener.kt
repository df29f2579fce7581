/*
 * Gives the withdraw date list a row listener that ignores each tapped date's model, so taps do
 * nothing.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.myWallet

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel
import ee.DateWiseListener

/** Row listener of one date's withdrawals; a row has nothing to open. */
class WithdrawDateWiseListener : DateWiseListener {
    override fun onDateWise(model: TransactionDateWiseModel) {}
}
