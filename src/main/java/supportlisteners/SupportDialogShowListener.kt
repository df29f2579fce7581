/*
 * Expands the thank-you sheet when it is shown, using the BottomSheetDialog passed to the
 * constructor rather than the callback's own argument. A missing design_bottom_sheet frame, or any
 * code other than 0, leaves the sheet's state alone.
 */
package supportlisteners

import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Show listener of the support sheets; [code] 0 (thank-you sheet) opens [dialog] fully expanded.
 */
class SupportDialogShowListener(
    private val fragment: DialogFragment,
    private val dialog: BottomSheetDialog,
    private val code: Int
) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface?) {
        when (code) {
            0 -> {
                val sheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
                BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
