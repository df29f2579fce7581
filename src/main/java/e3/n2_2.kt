package e3

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Window insets controller of a window: [a] sets the look of the system bars.
 */
class n2_2(window: Window, view: View) {
    val a = Impl(WindowInsetsControllerCompat(window, view))

    class Impl(private val controller: WindowInsetsControllerCompat) {
        /** Light status bar (dark icons) when [light] is true. */
        fun f0(light: Boolean) {
            controller.isAppearanceLightStatusBars = light
        }
    }
}
