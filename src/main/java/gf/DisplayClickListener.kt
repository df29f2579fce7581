/*
 * Forwards the message sheet's button clicks to alertButton, with its callback read at click time.
 */
package gf

import android.view.View
import com.evveza.ui.dialog.alert.DialogAlertMessageDisplay

/** Button of the message sheet; [code] 0 is the action button, 1 the close button (see [alertButton]). */
class DisplayClickListener(private val dialog: DialogAlertMessageDisplay, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) = alertButton(dialog, code, dialog.callback)
}
