/*
 * Dismisses the fragment and runs the manager's pending transactions at once; it does nothing when
 * the fragment isn't added.
 */
package com.evveza.ui.dialog.alert.loginOther

import androidx.fragment.app.DialogFragment

/**
 * Dismisses the sheet at once (DialogFragment.dismissNow is not in the fragment library the app
 * builds with): the removal is committed and run before this returns.
 */
fun DialogFragment.dismissNow() {
    if (!isAdded) return
    // Read first, while the fragment is still added.
    val manager = parentFragmentManager
    dismissAllowingStateLoss()
    if (!manager.isDestroyed) manager.executePendingTransactions()
}
