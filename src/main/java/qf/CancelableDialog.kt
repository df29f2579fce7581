/*
 * Bottom sheet dialog that keeps a reference to its owning fragment and is set once, at
 * construction, to close on taps outside the sheet.
 */
package qf

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The sheet dialog of the app's bottom-sheet fragments ([fragment] is its owner); a tap outside cancels it. */
class CancelableDialog(val fragment: DialogFragment, context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    init {
        setCanceledOnTouchOutside(true)
    }
}
