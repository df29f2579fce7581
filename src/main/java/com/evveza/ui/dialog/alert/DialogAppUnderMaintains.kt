/*
 * Shows the maintenance alert, taking its message from the event's JSON when present. The sheet is
 * not cancellable and its close button is hidden, which leaves the action button as the only way
 * out.
 */
package com.evveza.ui.dialog.alert

import android.os.Bundle
import android.view.View
import bi.BidInfo
import com.evveza.R
import org.json.JSONObject

/**
 * Sheet telling that the app is under maintenance; the message comes from the server's event ("message") when it
 * has one. It cannot be cancelled; its button closes it and tells [callback].
 */
class DialogAppUnderMaintains(
    private val jsonObject: JSONObject? = null,
    callback: BidInfo? = null
) : AlertMessageSheet(callback, cancelable = false) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutIcon.ivIcon.setImageResource(R.drawable.ic_round_development)
        binding.tvTitle.text = getString(R.string.under_maintenance_title)
        // A null object or a missing key gives "", which falls back to the string resource on the
        // next line.
        val message = jsonObject?.optString("message").orEmpty()
        binding.tvMessage.text = message.ifEmpty { getString(R.string.under_maintenance_message) }
        binding.layoutAction.btnAction.text = getString(R.string.alert_action)
        binding.layoutClose.root.visibility = View.GONE
        binding.layoutAction.btnAction.setOnClickListener(close)
    }
}
