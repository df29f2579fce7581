/*
 * Used through the one instance returned by getInstance(). Each edit passes the field's whole
 * text, never null, to the callback. The callback's Boolean result for a keyboard action decides
 * whether that action is consumed.
 */
package sb

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import md.FieldFocusCallback

/** Wires a PIN field to its [FieldFocusCallback]: each change and the keyboard action go to it. */
class KeyboardHelper private constructor() {
    fun attach(activity: Activity, input: EditText, callback: FieldFocusCallback) {
        // Every attach call adds another watcher, so attaching twice to one field reports each
        // change twice.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = callback.onTextChanged(s?.toString().orEmpty())
        })
        input.setOnEditorActionListener { _, actionId, _ -> callback.onEditorAction(actionId) }
    }

    companion object {
        private val instance = KeyboardHelper()
        fun getInstance(): KeyboardHelper = instance
    }
}
