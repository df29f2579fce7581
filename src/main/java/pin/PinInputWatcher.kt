/*
 * Attaches a text watcher to an mPIN field that passes the full text to the callback after every
 * change, with a null text passed as an empty string.
 */
package pin

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Watches an mPIN field: each change goes to the callback. [prepare] starts a fresh setup before
 * each [attach].
 */
object PinInputWatcher {
    private var attached = 0

    fun prepare() {
        attached = 0
    }

    /**
     * Each call adds another watcher, so attaching twice to one field runs the callback twice per
     * change.
     */
    fun attach(activity: Activity, field: EditText, callback: (String) -> Unit) {
        field.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Changes made after the activity starts finishing are dropped, so the callback
                // never acts on a closing screen.
                if (!activity.isFinishing) callback(s?.toString() ?: "")
            }
        })
        attached++
    }
}
