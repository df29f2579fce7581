/*
 * Forwards the blocked sheet's button clicks to alertButton, with its callback read at click time.
 */
package gf

import android.view.View
import com.evveza.ui.dialog.alert.DialogAlertAccountBlocked

/** Button of the account-blocked sheet; [code] 0 is the action button, 1 the close button (see [alertButton]). */
class BlockedClickListener(private val dialog: DialogAlertAccountBlocked, private val code: Int) : View.OnClickListener {
    override fun onClick(v: View?) = alertButton(dialog, code, dialog.callback)
}
