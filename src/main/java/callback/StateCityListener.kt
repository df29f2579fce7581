/*
 * Picker callback interface whose default methods route a row click to onSelect by position alone,
 * dropping the item, and ignore search updates.
 */
package callback

/** Told the position of the row the user tapped in a picker list (states, cities, languages, media actions; a lambda implements [onSelect]). */
fun interface StateCityListener {
    fun onSelect(position: Int)

    fun onItemClick(position: Int, item: Any?) {
        onSelect(position)
    }

    /** The search [text] now matches [count] rows. */
    fun onSearch(text: String, count: Int) {}
}
