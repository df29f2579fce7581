/*
 * Forwards the update prompt's button clicks to alertButton, with the prompt's callback read at
 * click time.
 */
package gf

import android.view.View
import com.evveza.ui.dialog.alert.DialogAlertAppUpdate

/** Button of the update prompt (0 Update, 1 close); [code] 0 is the action button, 1 the close button (see [alertButton]). */
class AppUpdateClickListener(private val dialog: DialogAlertAppUpdate, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) = alertButton(dialog, code, dialog.callback)
}
