/*
 * True consumes both the down and up events of back. Any other code or key returns false, so the
 * dialog handles it as usual.
 */
package uploaddialog

import android.content.DialogInterface
import android.view.KeyEvent

/** Key listener of a dialog; [code] 0: the back key is swallowed, so an upload in progress cannot be left. */
class BackKeyListener(private val code: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        code == 0 && keyCode == KeyEvent.KEYCODE_BACK
}
