/*
 * Holds one helper that wires a focus listener onto an input field.
 */
package input

import android.view.View
import android.widget.EditText

/** Input field helpers. */
object InputHelper {
    /** Sets [listener] to hear when [editText] gains or loses focus. */
    fun addFocusListener(editText: EditText, listener: View.OnFocusChangeListener) {
        // An EditText keeps one focus listener, so this replaces any earlier one.
        editText.onFocusChangeListener = listener
    }
}
