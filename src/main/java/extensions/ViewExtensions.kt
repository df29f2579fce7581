/*
 * Done, Go and Send all count as submit; returning true marks them handled, while any other
 * action, such as Next, returns false so the field keeps its default.
 */
package extensions

import android.view.inputmethod.EditorInfo
import android.widget.EditText

/**
 * Field helpers of the bid screens.
 */
object ViewExtensions {
    /** Runs [onDone] when the keyboard's Done (or Go/Send) action is pressed in [editText]. */
    fun addInputListener(editText: EditText, onDone: () -> Unit) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND
            ) {
                onDone()
                true
            } else false
        }
    }
}
