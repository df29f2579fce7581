/*
 * Creates an insets controller for a window and view once, kept in impl.
 */
package e3

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** The insets controller ([impl]) of a window, for the look of its system bars. */
class WindowInsetsHelper(window: Window, view: View) {
    val impl = WindowInsetsControllerCompat(window, view)
}
