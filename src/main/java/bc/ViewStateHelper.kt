/*
 * Toggles the activated state that state drawables use to show a failure, on the root and its icon
 * together.
 */
package bc

import android.view.View
import android.widget.ImageView

/** The look of an alert's icon: its badge marks a failure ([applyState]) and is cleared when the view goes. */
object ViewStateHelper {
    /** Marks [root] and [icon] as showing a failure when [failed] (state drawables tell it apart). */
    fun applyState(root: View, icon: ImageView, failed: Boolean) {
        root.isActivated = failed
        icon.isActivated = failed
    }

    /** Drops the state and any running animation of [root] and [icon]. */
    fun clearState(root: View, icon: ImageView) {
        root.isActivated = false
        icon.isActivated = false
        // After the reset both views are not activated and have no animation, so a reused view
        // starts plain.
        root.clearAnimation()
        icon.clearAnimation()
    }
}
