/*
 * Runs a submit action when the keyboard's Done key is pressed in a field.
 */
package bf

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * Keyboard action of a points field: Done runs [onSubmit]; Next moves on as usual.
 */
class DigitEditorActionListener(private val onSubmit: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for any other action leaves it to the system, so Next still moves focus.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        onSubmit()
        return true
    }
}
