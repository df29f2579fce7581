/*
 * Holds stateless view utilities for visibility and the soft keyboard.
 */
package ni

import android.view.View

/** Small view helpers. */
object ViewHelper {
    /** Shows [view] when [visible], else removes it from the layout (GONE). */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Closes the soft keyboard of [activity]'s focused view. */
    fun hideKeyboard(activity: android.app.Activity) {
        // Falls back to the window's decor view when nothing has focus, and does nothing when
        // there is neither; the keyboard is hidden through that view's window token with no flags.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        (activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
