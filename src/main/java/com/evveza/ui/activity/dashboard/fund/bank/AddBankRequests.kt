package com.evveza.ui.activity.dashboard.fund.bank

import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseActivity.Companion.showAlertMessage
import ha.AlertType
import ha.MessageType

/** Shows [message] in the screen's alert sheet ([title] unused: the sheet titles by type). */
fun BaseActivity.showAlertDialog(message: String?, title: String?, type: MessageType) {
    showAlertMessage(message ?: "", "", type, AlertType.ALERT_FAILED)
}
