/*
 * Holds a mutable pending bid count whose string form is just the number.
 */
package bids

/**
 * The count of bids the user has pending for the market, shown in the game toolbar.
 */
class PendingBidList(var count: Int = 0) {
    override fun toString(): String = count.toString()
}
