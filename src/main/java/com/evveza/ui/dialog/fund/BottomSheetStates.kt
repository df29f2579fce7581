package com.evveza.ui.dialog.fund

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Sets the sheet's state (3 = BottomSheetBehavior.STATE_EXPANDED). */
fun <V : View> BottomSheetBehavior<V>.K(state: Int) {
    this.state = state
}
