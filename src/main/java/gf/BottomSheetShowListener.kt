/*
 * Runs when a sheet shows. For codes 0 and 1 it finds the sheet's container and sets its
 * behaviour; other codes leave the sheet as it is.
 */
package gf

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Show listener of a sheet; [code] 0 (account blocked) and 1 (update prompt): the sheet opens fully expanded and
 * cannot be dragged away.
 */
class BottomSheetShowListener(private val dialog: BottomSheetDialog, private val code: Int) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        when (code) {
            0, 1 -> {
                // The container exists only once the sheet shows, so the lookup happens here. If
                // it is missing, nothing changes.
                val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
                val behavior = BottomSheetBehavior.from(sheet)
                // Without skipCollapsed the sheet could rest half open. These settings apply again
                // each time the sheet shows.
                behavior.skipCollapsed = true
                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
