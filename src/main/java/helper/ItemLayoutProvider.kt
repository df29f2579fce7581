/*
 * A list listener whose selection callback ignores the item, so its rows react to no tap; the code
 * is stored but never read.
 */
package helper

import listener.AdapterListener

/** List listener of display-only rows; [code] names the list (11: the rates of a game-rate section). */
class ItemLayoutProvider(private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}
}
