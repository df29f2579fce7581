/*
 * Subclasses implement update; pendingUpdate is a plain field that starts false.
 */
package app.sheets

import app.screens.BottomSheetScreen

/** Brings a bottom sheet up to date after its layout changed. */
abstract class SheetUpdater {
    /** Set when an update is due. */
    @JvmField
    var pendingUpdate = false

    abstract fun update(screen: BottomSheetScreen)
}
