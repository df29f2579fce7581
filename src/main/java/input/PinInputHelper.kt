/*
 * Keeps process-wide state in a singleton: field and watcher remember the one PIN field being
 * watched, so reset can detach it later. Callers must call reset before setup, because setup
 * overwrites both references without removing an earlier watcher.
 */
package input

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Feeds the text of a PIN field to a callback on each change (mPIN login). [reset] drops the watcher
 * set up by an earlier screen, so one field at a time is watched.
 */
object PinInputHelper {
    /**
     * Kept until reset, so the field, and the activity captured by the watcher, stay referenced
     * until then.
     */
    private var field: EditText? = null
    private var watcher: TextWatcher? = null

    fun reset() {
        watcher?.let { field?.removeTextChangedListener(it) }
        field = null
        watcher = null
    }

    fun setup(activity: Activity, pinView: EditText, onChanged: (String) -> Unit) {
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Changes that arrive while the activity is finishing are dropped; a null Editable
                // is passed on as an empty string.
                if (!activity.isFinishing) onChanged(s?.toString() ?: "")
            }
        }
        pinView.addTextChangedListener(textWatcher)
        field = pinView
        watcher = textWatcher
    }
}
