package bi

/** Told the position of the list row the user tapped. */
fun interface OnChartItemClickListener {
    fun onItemClick(position: Int)
}
