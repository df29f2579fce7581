package com.evveza.ui.dialog.alert.paymentGetway

import androidx.fragment.app.DialogFragment
import com.evveza.ui.dialog.alert.loginOther.dismissNow as dismissSheetNow

/**
 * Dismisses the sheet at once (DialogFragment.dismissNow is not in the fragment library the app
 * builds with); see the loginOther package's dismissNow.
 */
internal fun DialogFragment.dismissNow() = dismissSheetNow()
