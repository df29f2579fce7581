/*
 * One-method callback; a message comes with either outcome.
 */
package listeners

/**
 * Told how posting bids to "api/bids" ended: [placed] true when the server took them.
 */
fun interface BidsSubmitListener {
    fun onBidsSubmitted(placed: Boolean, message: String)
}
