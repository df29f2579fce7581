/*
 * Defers [callback] until [rootView] has been laid out, runs it at most once, and skips it if the
 * screen is finishing by then.
 */
package ef

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import bi.BidInfo

/** Runs [callback] once, after the first layout of [rootView] (then stops listening). */
class GlobalLayoutCallback(private val rootView: View, private val activity: Activity, private val callback: BidInfo?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first keeps later layout passes from running [callback] again.
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (!activity.isFinishing) callback?.onBidInfo()
    }
}
