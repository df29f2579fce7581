/*
 * A fun interface, so a screen can pass a lambda as the listener.
 */
package ee

import com.evveza.model.home.bottomMenu.fund.transaction.TransactionDateWiseModel

/** Told the entry the user tapped inside one date group. */
fun interface DateWiseListener {
    fun onDateWise(model: TransactionDateWiseModel)
}
