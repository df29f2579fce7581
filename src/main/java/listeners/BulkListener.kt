/*
 * Callback for grid cells. Only the tap must be implemented, because the long press has an empty
 * default.
 */
package listeners

/**
 * A digit cell of a bulk grid was tapped (add the entered points to it) or long-pressed (clear
 * it).
 */
interface BulkListener {
    fun onBulkClick(position: Int, model: Any?)

    fun onBulkLongClick(position: Int, model: Any?) {}
}
