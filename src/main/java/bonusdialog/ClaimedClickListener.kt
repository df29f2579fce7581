/*
 * Routes the claimed bonus dialog's button clicks by code; unknown codes do nothing.
 */
package bonusdialog

import android.view.View
import com.evveza.ui.dialog.welcomBonus.DialogWelcomeBonusClaimed

/**
 * Clicks of the claimed welcome bonus dialog; [code] picks the action. 0: close; 1: claim, which
 * tells the dialog's holder (the screen that opened it) and closes.
 */
class ClaimedClickListener(private val dialog: DialogWelcomeBonusClaimed, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0 -> dialog.dismiss()
            1 -> {
                // The holder gets the claimed info before the dialog closes; with no holder, the
                // claim only closes the dialog.
                dialog.holder?.onSuccess(dialog.claimedInfo)
                dialog.dismiss()
            }
        }
    }
}
