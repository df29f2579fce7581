/*
 * After every edit, checks the whole text against a MediaTypeFilter. On a mismatch, it strips
 * leading whitespace and moves the caret to the end.
 */
package gc

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import helpers.MediaTypeFilter

/**
 * Watches [editText]: when its text no longer passes [filter], the text is cut back to what
 * passes (e.g. a name that may not start with a space).
 */
class TextChangeFilter(private val editText: EditText, private val filter: MediaTypeFilter) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString() ?: return
        if (!filter.matches(text)) {
            // Only leading whitespace is removed. Other text that fails the filter stays.
            val fixed = text.trimStart()
            // The watcher is detached while setting text, because setText would otherwise call
            // afterTextChanged again.
            editText.removeTextChangedListener(this)
            editText.setText(fixed)
            editText.setSelection(fixed.length)
            editText.addTextChangedListener(this)
        }
    }
}
