/*
 * Stateless screen helpers: a guarded short toast, a resize-for-keyboard window mode, and an error
 * toast built on the same toast helper.
 */
package helpers

import android.content.Context
import android.widget.Toast

/** Small screen helpers. */
object ActivityUtils {
    /** Shows [message] as a short toast; null or blank shows nothing. */
    fun showToast(context: Context, message: String?) {
        // Null, empty or whitespace-only text such as "  " returns here, so an empty toast never
        // appears.
        if (message.isNullOrBlank()) return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Lets [activity]'s window resize for the keyboard (a full-screen web page). */
    fun setupWindow(activity: android.app.Activity) {
        // If the activity has no window, the call is skipped.
        activity.window?.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /** Tells the user the page can't be shown here. */
    fun showError(context: Context) {
        // This goes through showToast, so it obeys the same blank-message rule.
        showToast(context, context.getString(com.evveza.R.string.side_page_error))
    }
}
