/*
 * Row listener for a bank account list; its selection callback ignores the item, so a tap changes
 * nothing.
 */
package ad

import listener.AdapterListener

/**
 * Row listener of a bank account list for [owner]; [code] 3: the add bank screen's list, where a
 * tap selects nothing (the default account is chosen in the bank history).
 */
class BankActionDelegate(private val owner: Any?, private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}
}
