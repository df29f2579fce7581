package com.evveza.ui.activity.dashboard.fund.bank

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseActivity.Companion.showAlertMessage
import ha.AlertType
import ha.MessageType

/** Adds [callback] for as long as [owner] lives. */
fun OnBackPressedDispatcher.a(callback: OnBackPressedCallback, owner: LifecycleOwner) {
    addCallback(owner, callback)
}

/** Shows [message] in the screen's alert sheet ([title] unused: the sheet titles by type). */
fun BaseActivity.showAlertDialog(message: String?, title: String?, type: MessageType) {
    showAlertMessage(message ?: "", "", type, AlertType.ALERT_FAILED)
}
