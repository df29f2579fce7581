package insets

import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** The system bars of a window: [impl] hides them ([Impl.G]) and sets how they come back ([Impl.h0]). */
class InsetsController(window: Window, view: View) {
    val impl = Impl(WindowInsetsControllerCompat(window, view))

    class Impl(private val controller: WindowInsetsControllerCompat) {
        /** Hides the bars of [types] (WindowInsetsCompat.Type bits: 1 status bar, 2 navigation bar). */
        fun G(types: Int) = controller.hide(types)

        /** Hidden bars show again for a while on a swipe from the edge. */
        fun h0() {
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
