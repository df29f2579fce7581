/*
 * Shows the already-registered alert with an optional message passed to TextHelper.orDefault. The
 * sheet is cancellable, so back or an outside tap closes it without calling callback. Only its two
 * buttons, through close, tell the callback.
 */
package com.evveza.ui.dialog.alert.auth

import android.os.Bundle
import android.view.View
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.alert.AlertMessageSheet
import nb.TextHelper

/** Sheet telling that the mobile number is already registered; its button closes it and tells [callback]. */
class DialogAlreadyRegistered(
    private val message: String? = null,
    callback: BidInfo? = null
) : AlertMessageSheet(callback, cancelable = true) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutIcon.ivIcon.setImageResource(R.drawable.ic_alert_type_warning)
        binding.tvTitle.text = getString(R.string.already_registered_title)
        binding.tvMessage.text = TextHelper.orDefault(message, getString(R.string.already_registered_message))
        // The button shows the login label, though it does only what close does.
        binding.layoutAction.btnAction.text = getString(R.string.btn_login)
        binding.layoutAction.btnAction.setOnClickListener(close)
        binding.layoutClose.btnClose.setOnClickListener(close)
    }
}
