/*
 * Each entry pairs the lower-case status text that the server sends with the string resource that
 * labels it.
 */
package enums

import com.evveza.R

/** A bid's outcome as the server names it ([value]) and its label. */
enum class BidStatus(val value: String, val labelRes: Int) {
    WINNING_STATUS_PLACED("placed", R.string.bid_status_placed),
    WINNING_STATUS_WIN("win", R.string.bid_status_win),
    WINNING_STATUS_LOSS("loss", R.string.bid_status_loss),
    WINNING_STATUS_REVERTED("reverted", R.string.bid_status_reverted),
    WINNING_STATUS_DROPPED("dropped", R.string.bid_status_dropped)
}
