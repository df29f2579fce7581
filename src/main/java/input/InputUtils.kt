/*
 * Keyboard helper for use after a field's text is changed from code.
 */
package input

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/** Input-method helpers. */
object InputUtils {
    /** Restarts the keyboard's input on the focused field, so it drops what it held of the cleared text. */
    fun reset(activity: Activity) {
        // Nothing happens when no view has focus or when the service is not an InputMethodManager.
        val view = activity.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.restartInput(view)
    }
}
