/*
 * Subclasses supply the toolbar view; the insets flag is a plain field that starts false.
 */
package app.screens

import android.view.View

/** Holder of a screen's toolbar; see [ToolbarVisibilityObserver]. */
abstract class ToolbarOwner {
    /** Whether the toolbar takes window insets. */
    @JvmField
    var toolbarInsetsEnabled = false

    abstract val toolbar: View
}
