package callback

/** Told the position of the state or city row the user tapped (a lambda implements [onSelect]). */
fun interface StateCityListener {
    fun onSelect(position: Int)

    fun onItemClick(position: Int, item: Any?) {
        onSelect(position)
    }

    /** The search [text] now matches [count] rows. */
    fun onSearch(text: String, count: Int) {}
}
