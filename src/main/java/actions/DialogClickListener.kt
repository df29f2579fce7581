/*
 * Routes a permission sheet's button taps to the sheet's callback, always closing the sheet first.
 */
package actions

import android.view.View
import com.evveza.ui.dialog.permission.DialogAppPermission

/**
 * Button of the permission sheet; [code] 0 "Allow" (the caller's callBack.onBidInfo asks for the permission),
 * 1 "Not now" and 2 the footer button (callBack.onOptionChosen with the code). Each closes the sheet.
 */
class DialogClickListener(private val dialog: DialogAppPermission, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The isAdded check skips sheets that are no longer attached. State-loss dismissal avoids
        // an exception when the host's state is already saved.
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        when (code) {
            0 -> dialog.callBack?.onBidInfo()
            // The button's own code is passed on, so the callback can tell "Not now" (1) from the
            // footer button (2).
            1, 2 -> dialog.callBack?.onOptionChosen(code, dialog.appPermissionType)
        }
    }
}
