/*
 * Two stateless helpers, one for the withdraw screen and one for the add-fund screen.
 */
package com.evveza.ui.activity.dashboard.fund

import android.view.View
import k0.ViewUtils

/**
 * Entry check of the withdraw screen: a withdrawal is paid to a bank account, so when the user
 * has none yet, [onNoBank] is clicked (it opens the add bank screen).
 */
fun runScreenCheck(activity: WithdrawFundActivity, onNoBank: View.OnClickListener) {
    // With no stored user info the check does nothing.
    val info = ViewUtils.getUserInfo(activity) ?: return
    // The listener gets a null view, so it must not read it.
    if (info.bankAccountsArray.isEmpty()) onNoBank.onClick(null)
}

/** After a refused amount on the add-fund screen, the submit button shows its state again. */
fun validateButtonClick(activity: AddFundActivity) {
    activity.updateSubmitButton()
}
