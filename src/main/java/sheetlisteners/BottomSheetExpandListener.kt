/*
 * Finds the Material design_bottom_sheet frame inside the shown dialog and sets its behaviour to
 * expanded. A dialog that is not a BottomSheetDialog, or has no such frame, is left unchanged.
 */
package sheetlisteners

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Show listener of a bottom sheet dialog: opens the sheet fully expanded. [code] names the dialog
 * that set it; every dialog wants the same.
 */
class BottomSheetExpandListener(private val code: Int = 0) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
