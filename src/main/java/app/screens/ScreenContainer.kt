package app.screens

import android.content.Context
import android.view.ViewGroup

/** View group of screens that lays itself out again on the next frame (see [FrameLayoutPass]). */
abstract class ScreenContainer(context: Context) : ViewGroup(context) {
    /** Set while a [FrameLayoutPass] is posted for this container. */
    @JvmField
    var layoutScheduled = false
}
