/*
 * Runs when the dialog shows: it finds the Material sheet container by its design_bottom_sheet id
 * and sets its behavior. Codes other than 0 do nothing.
 */
package updatedialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.evveza.ui.dialog.alert.appUpdate.DialogAppUpdate
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Show listener of a sheet; [code] 0: the update sheet opens expanded, and an immediate update cannot be dragged away. */
class DialogBehaviorListener(private val dialog: DialogAppUpdate, private val code: Int) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        when (code) {
            0 -> {
                // Without a dialog or container, the sheet keeps its default behavior.
                val sheet = dialog.dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
                val behavior = BottomSheetBehavior.from(sheet)
                // skipCollapsed makes a dragged sheet hide rather than stop half-open. isDraggable
                // follows isImmediateUpdate as read at show time.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.isDraggable = !dialog.isImmediateUpdate
            }
        }
    }
}
