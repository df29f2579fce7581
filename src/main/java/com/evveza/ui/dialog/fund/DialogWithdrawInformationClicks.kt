/*
 * Every click, whatever view it comes from, dismisses the sheet.
 */
package com.evveza.ui.dialog.fund

import android.view.View

/** Clicks of the withdraw information sheet: its back arrow closes it. */
internal fun DialogWithdrawInformation.onClick(v: View) {
    dismiss()
}
