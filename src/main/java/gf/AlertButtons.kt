/*
 * Holds the shared click handling for alert sheet buttons. The sheet is dismissed first, allowing
 * state loss, and then the callback runs. A null callback only closes the sheet.
 */
package gf

import android.view.View
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The two buttons of an alert sheet: [code] 0 is its action button, 1 its close button. Either closes the sheet;
 * the action then tells [callback] onBidInfo, the close button onOptionChosen(1) (which for a plain callback is the
 * same "done").
 */
internal fun alertButton(dialog: BottomSheetDialogFragment, code: Int, callback: BidInfo?) {
    // Dismisses only a sheet that is still attached.
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    when (code) {
        0 -> callback?.onBidInfo()
        1 -> callback?.onOptionChosen(1, null)
    }
}
