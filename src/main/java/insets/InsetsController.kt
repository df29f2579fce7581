/*
 * Creates a WindowInsetsControllerCompat once for the given window and view and exposes it as
 * impl.
 */
package insets

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** The system bars of a window: [impl] is its insets controller. */
class InsetsController(window: Window, view: View) {
    val impl = WindowInsetsControllerCompat(window, view)
}
