/*
 * Always shows a failure alert with an empty second text; the type is NONE when the caller gives
 * none.
 */
package com.evveza.ui.activity.dashboard.sideMenu.profile

import com.evveza.ui.base.BaseActivity
import com.evveza.ui.base.BaseActivity.Companion.showAlertMessage
import ha.AlertType
import ha.MessageType

/** Shows [message] in the screen's alert sheet for a request of [type]. */
fun BaseActivity.showAlertDialog(message: String, type: MessageType = MessageType.NONE) {
    showAlertMessage(message, "", type, AlertType.ALERT_FAILED)
}
