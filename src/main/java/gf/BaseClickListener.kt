/*
 * Forwards the base alert sheet's button clicks to alertButton, with its callback read at click
 * time.
 */
package gf

import android.view.View
import com.evveza.ui.dialog.alert.DialogAlertMessageBase

/** Button of the alert sheet of the screens; [code] 0 is the action button, 1 the close button (see [alertButton]). */
class BaseClickListener(private val dialog: DialogAlertMessageBase, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) = alertButton(dialog, code, dialog.callback)
}
