/*
 * Both methods get the InputMethodManager from the given context. Hiding works through a window
 * token, so any view attached to the target window will do. Showing first moves focus to the view
 * the keyboard opens for.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {
    /** Hides the keyboard of the activity's focused view (or its window). */
    fun hideKeyboard(activity: Activity) {
        // Falls back to the decor view when nothing has focus, and does nothing when the activity
        // has no window.
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        hideKeyboard(activity, view)
    }

    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses [view] and opens the keyboard for it. */
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
