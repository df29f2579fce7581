/*
 * Closes the verifying bonus dialog on either of its buttons; any other code leaves it open.
 */
package bonusdialog

import android.view.View
import com.evveza.ui.dialog.welcomBonus.DialogWelcomeBonusVerifying

/** Clicks of the verifying welcome bonus dialog: 0 (close) and 1 (OK) both close it. */
class VerifyingClickListener(private val dialog: DialogWelcomeBonusVerifying, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (code) {
            0, 1 -> dialog.dismiss()
        }
    }
}
