/*
 * An AdapterListener whose selection handler ignores every item, which leaves row behaviour to the
 * rows themselves.
 */
package listener

/** List listener of display-only rows; [code] names the list (3: how-to-play entries, whose rows open their video themselves). */
class ItemLayoutProvider(private val code: Int) : AdapterListener {
    override fun onItemSelected(item: Any?) {}
}
