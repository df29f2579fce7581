/*
 * Wraps another BidInfo and forwards both of its callbacks only while the activity reports itself
 * alive, so a late choice never reaches a screen that is no longer alive.
 */
package listeners

import bi.BidInfo
import com.evveza.ui.base.BaseActivity

/** Passes the media-source choice of the chat's media sheet on to [callback], while [activity] is alive. */
class ChooseMediaListener(private val callback: BidInfo, private val activity: BaseActivity) : BidInfo {
    override fun onBidInfo() {
        if (activity.isAlive()) callback.onBidInfo()
    }

    override fun onOptionChosen(value: Any?, type: Any?) {
        // The same alive check guards the option, which is passed on unchanged together with its
        // type.
        if (activity.isAlive()) callback.onOptionChosen(value, type)
    }
}
