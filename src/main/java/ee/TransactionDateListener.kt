/*
 * Declared as a fun interface, so a lambda that takes the tapped group can serve as this listener.
 */
package ee

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateTitleModel

/** Told the date group the user tapped in the withdraw history. */
fun interface TransactionDateListener {
    fun onDate(model: TransactionDateTitleModel)
}
