package com.evveza.ui.dialog.alert

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.AlertMessageBinding
import org.json.JSONObject

/**
 * Sheet telling that the app is under maintenance; the message comes from the server's event ("message") when it
 * has one. It cannot be cancelled; its button closes it and tells [callback].
 */
class DialogAppUnderMaintains(
    private val jsonObject: JSONObject? = null,
    val callback: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    lateinit var binding: AlertMessageBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlertMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.layoutIcon.ivIcon.setImageResource(R.drawable.ic_round_development)
        binding.tvTitle.text = getString(R.string.under_maintenance_title)
        val message = jsonObject?.optString("message").orEmpty()
        binding.tvMessage.text = message.ifEmpty { getString(R.string.under_maintenance_message) }
        binding.layoutAction.btnAction.text = getString(R.string.alert_action)
        binding.layoutClose.root.visibility = View.GONE
        binding.layoutAction.btnAction.setOnClickListener {
            dismissAllowingStateLoss()
            callback?.onBidInfo()
        }
    }
}
