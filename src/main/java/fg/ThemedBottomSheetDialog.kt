/*
 * Builds a bottom sheet dialog styled with the owning fragment's theme. Only code 2 turns on
 * cancelling by back press and outside touch; other codes keep the dialog's defaults.
 */
package fg

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The dialog of a [DialogFragment] in the fragment's theme; [code] 2 lets back and an outside
 * touch close it.
 */
class ThemedBottomSheetDialog(
    fragment: DialogFragment,
    context: Context,
    code: Int
) : BottomSheetDialog(context, fragment.theme) {
    init {
        if (code == 2) {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }
}
