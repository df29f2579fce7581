package statusutils

import marketstatus.StatusFinder

/** Whether a market with this status text still takes bids (running for open or for close). */
fun String?.isOpenStatus(): Boolean = StatusFinder.find(this) != StatusFinder.CLOSED_FOR_TODAY
