/*
 * Gives the transaction date list a row listener whose onDateWise ignores its model, so tapping a
 * date row changes nothing.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.transaction

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel
import ge.TransactionDateWiseListener

/** Row listener of one date's transactions; a row has nothing to open. */
class TransactionDateWiseCallback : TransactionDateWiseListener {
    override fun onDateWise(model: TransactionDateWiseModel) {}
}
