/*
 * Turns a permission sheet's BidInfo callbacks into one action. The action runs only for code 0
 * when onBidInfo fires, and chosen options are ignored.
 */
package permissions

import bi.BidInfo

/**
 * Callback of a permission sheet (DialogAppPermission); [code] picks the action.
 * 0: the sheet's "allow" runs [action] (the screen's request for the permission); "not now" and the
 * footer button ask for nothing.
 */
class PermissionCallback(private val code: Int, private val action: () -> Unit) : BidInfo {
    override fun onBidInfo() {
        when (code) {
            0 -> action()
        }
    }

    override fun onOptionChosen(value: Any?, type: Any?) {}
}
