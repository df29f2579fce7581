/*
 * A callback, usable as a lambda, that receives the transaction tapped inside a group.
 */
package ge

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel

/** Told the transaction the user tapped inside one date group. */
fun interface TransactionDateWiseListener {
    fun onDateWise(model: TransactionDateWiseModel)
}
