/*
 * Builds the gateway confirmation sheet with its callback and arguments.
 */
package com.evveza.ui.dialog.alert.paymentGetway

import android.os.Bundle
import com.evveza.model.paymentGetway.PgProviderListingModel
import com.evveza.ui.activity.dashboard.fund.AddFundActivity
import paymentdialog.PgTestCallback

/**
 * The confirmation sheet for paying through [provider]. Its positive button starts the payment
 * with that gateway on the add-fund screen; [whereFrom] is kept for the screen that asked.
 */
fun DialogPgTestConfirmation.Companion.newInstance(provider: PgProviderListingModel, whereFrom: Int): DialogPgTestConfirmation {
    // lateinit lets the callback refer to the dialog it is passed to; the callback runs only
    // later, after the assignment.
    lateinit var dialog: DialogPgTestConfirmation
    // Only code 0 acts, and only when the host is AddFundActivity; otherwise nothing happens.
    dialog = DialogPgTestConfirmation(PgTestCallback { code ->
        if (code == 0) (dialog.activity as? AddFundActivity)?.startUpiPayment(null, provider.id)
    })
    dialog.arguments = Bundle().apply {
        putString(DialogPgTestConfirmation.PARAM_PG_NAME, provider.name)
        putInt("WHERE_FROM", whereFrom)
    }
    return dialog
}
