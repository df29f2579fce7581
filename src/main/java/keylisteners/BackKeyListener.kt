/*
 * Returning true consumes the key event. Any other code, or any other key, lets the dialog handle
 * it normally.
 */
package keylisteners

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Dialog key listener; [code] 1 swallows the back key so the dialog stays.
 */
class BackKeyListener(private val code: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        code == 1 && keyCode == KeyEvent.KEYCODE_BACK
}
