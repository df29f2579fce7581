/*
 * Alert callback that, for code 15, forwards the close to an optional inner callback. Any other
 * code ends the alert with no action.
 */
package listeners

import bi.BidInfo

/**
 * Callback of an alert; [code] picks the action.
 * 15: the launch screen's alert closed: the caller's [callback] runs (nothing when none).
 */
class GameTypeCallback(private val code: Int, private val callback: BidInfo?, private val owner: Any?) : BidInfo {
    override fun onBidInfo() {
        when (code) {
            15 -> callback?.onBidInfo()
        }
    }
}
