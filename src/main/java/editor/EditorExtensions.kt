/*
 * Handles only Done; returning true marks it handled, and any other action returns false so the
 * field's default handling still runs.
 */
package editor

import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [action] when the keyboard's Done is pressed in this field. */
fun TextView.addActionListener(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            true
        } else false
    }
}
