/*
 * Reports a tapped history row with untyped data that the receiver must cast.
 */
package callback

/** A tap on a history row, with the row's data. */
fun interface CallBack {
    fun onItemClick(item: Any?)
}
