/*
 * Reports row taps by position; taps in a nested list do nothing unless overridden.
 */
package bi

/** Told the position of the list row the user tapped. */
fun interface OnChartItemClickListener {
    fun onItemClick(position: Int)

    /** Item [index] ([item]) of the nested list in row [position] was tapped. */
    fun onPassList(position: Int, index: Int, item: Any?) {}
}
