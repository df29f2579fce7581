/*
 * Shows the session-expired alert with an optional title, message and button text, each passed to
 * TextHelper.orDefault with a string resource. The sheet can't be cancelled, so the user leaves
 * only through the action or close button, and both of them run close.
 */
package com.evveza.ui.dialog.alert

import android.os.Bundle
import android.view.View
import bi.BidInfo
import com.evveza.R
import nb.TextHelper

/**
 * Sheet shown when the server no longer accepts the session (the user was signed out): it cannot be cancelled;
 * either button closes it and tells [callback].
 */
class DialogAlertUnAuthorizations(
    private val title: String? = null,
    private val message: String? = null,
    private val action: String? = null,
    callback: BidInfo? = null
) : AlertMessageSheet(callback, cancelable = false) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutIcon.ivIcon.setImageResource(R.drawable.ic_sara_fail_badge)
        binding.tvTitle.text = TextHelper.orDefault(title, getString(R.string.title_session_expired))
        binding.tvMessage.text = TextHelper.orDefault(message, getString(R.string.message_session_expired))
        binding.layoutAction.btnAction.text = TextHelper.orDefault(action, getString(R.string.btn_login))
        // Both buttons share close, so either one dismisses the sheet and calls callback once.
        binding.layoutAction.btnAction.setOnClickListener(close)
        binding.layoutClose.btnClose.setOnClickListener(close)
    }
}
