/*
 * Adapts a plain lambda to the BidInfo callback, so an alert's completion can run any code.
 */
package listener

import bi.BidInfo

/** Alert callback that runs [action] for [owner] when the alert is done. */
class EdgeClickListener(private val action: () -> Unit, private val owner: Any?) : BidInfo {
    override fun onBidInfo() = action()
}
