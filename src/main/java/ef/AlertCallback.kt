/*
 * Wraps a screen's BidInfo so that either of its calls first dismisses the alert and then forwards
 * to [callback]; with a null callback only the dismissal happens.
 */
package ef

import bi.BidInfo
import com.evveza.ui.base.BaseActivity

/** Callback of a screen's alert: the alert is let go ([BaseActivity.dismissAlertDialog]), then [callback] runs. */
class AlertCallback(private val activity: BaseActivity, private val callback: BidInfo?) : BidInfo {
    override fun onBidInfo() {
        activity.dismissAlertDialog()
        callback?.onBidInfo()
    }

    override fun onOptionChosen(value: Any?, type: Any?) {
        activity.dismissAlertDialog()
        callback?.onOptionChosen(value, type)
    }
}
