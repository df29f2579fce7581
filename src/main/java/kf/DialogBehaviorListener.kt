/*
 * Runs when a dialog appears and forces the material bottom-sheet frame inside it open. A dialog
 * that is not a BottomSheetDialog, or that has no such frame, is left untouched.
 */
package kf

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment

/**
 * Show listener of the cricket bazaar sheets ([code] 5 live, 6 information, 7 rules): each opens
 * fully expanded, without the half-open step.
 */
class DialogBehaviorListener(
    private val fragment: DialogFragment,
    private val code: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        // With skipCollapsed set, a downward drag hides the sheet at once instead of stopping at
        // the peek height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
