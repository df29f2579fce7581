/*
 * Adjusts a bottom sheet once it is shown, when its design_bottom_sheet view exists.
 */
package dialoglisteners

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Show listener of a bottom sheet; [code] 2 opens the sheet fully and stops it being dragged
 * away.
 */
class DialogBehaviorListener(private val dialog: BottomSheetDialog, private val code: Int) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        when (code) {
            // The sheet view is looked up only after showing; if it is missing, nothing changes.
            2 -> dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With dragging off, a swipe cannot collapse or dismiss the sheet. Other codes
                // change nothing.
                behavior.isDraggable = false
            }
        }
    }
}
