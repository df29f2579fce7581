package app.screens

import android.content.Context
import android.view.ViewGroup

/** Root view of a screen that lays itself out again on the next frame (see [FrameLayoutPass]). */
abstract class ScreenRootView(context: Context) : ViewGroup(context) {
    /** Set while a [FrameLayoutPass] is posted for this view. */
    @JvmField
    var layoutScheduled = false
}
