/*
 * Forwards the auth sheet's button clicks to alertButton, with its callback read at click time.
 */
package gf

import android.view.View
import com.evveza.ui.dialog.alert.DialogAlertMessageAuth

/** Button of the auth result sheet; [code] 0 is the action button, 1 the close button (see [alertButton]). */
class AuthClickListener(private val dialog: DialogAlertMessageAuth, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) = alertButton(dialog, code, dialog.callback)
}
