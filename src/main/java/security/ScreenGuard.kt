/*
 * Used through its lazily created instance. Every call to secure() adds another watcher, so
 * calling it twice on one field makes each edit reach the listener twice. The secure flag covers
 * the whole window, not only the field, and nothing here clears it.
 */
package security

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.EditText
import mpin.PinEntryListener

/** Guards the app-lock PIN: the window is kept out of screenshots and every change of [input] goes to [listener]. */
class ScreenGuard private constructor() {
    fun secure(activity: Activity, input: EditText, listener: PinEntryListener) {
        activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = listener.onPinChanged(s?.toString().orEmpty())
        })
    }

    companion object {
        val instance: ScreenGuard by lazy { ScreenGuard() }
    }
}
