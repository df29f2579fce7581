/*
 * Handles an action alert's buttons: the action button tells the dialog's callback before closing,
 * and the close button only closes.
 */
package alertaction

import android.view.View
import com.evveza.ui.dialog.alert.action.DialogAlertMessageActionBase

/** Button of an action alert; [code] 0 its action button (tells the dialog's callback), 1 its close button: both close it. */
class AlertActionClickListener(private val dialog: DialogAlertMessageActionBase, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (code == 0) dialog.alertMessageCallback?.onAlertAction()
        when (code) {
            // dismissAllowingStateLoss lets the dialog close even after the host saved its state;
            // the isAdded check skips a dialog that is already gone.
            0, 1 -> if (dialog.isAdded) dialog.dismissAllowingStateLoss()
        }
    }
}
