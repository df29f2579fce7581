/*
 * Exposes the bottom sheet screen a host owns as a read-only property.
 */
package app.screens

/** Holder of the bottom sheet screen that [SheetLayoutListener] reports layout changes for. */
interface SheetHost {
    val sheetScreen: BottomSheetScreen
}
