/*
 * Lets a screen draw edge to edge or stay within the system bars, through WindowCompat.
 */
package display

import android.view.Window
import androidx.core.view.WindowCompat

/** Window settings. */
object WindowUtils {
    /** With [fits] false the content is laid out behind the system bars (edge to edge). */
    fun setFitsSystemWindows(window: Window, fits: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, fits)
    }
}
