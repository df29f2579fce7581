/*
 * Shows an alert about entered points with texts given by the caller. An empty title or button
 * text falls back to a string resource, and OK dismisses the sheet before calling callback.
 */
package com.evveza.ui.dialog.alert.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogEnterAmountAlertBinding

/**
 * Alert about the points entered (e.g. out of the game's range); OK closes it and tells [callback].
 */
class DialogEnterAmountAlert(
    private val title: String = "",
    private val message: String = "",
    private val action: String = "",
    private val callback: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; onViewCreated fills it.
     */
    private lateinit var binding: DialogEnterAmountAlertBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogEnterAmountAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty title, which is the default, shows R.string.title_enter_amount_alert.
        binding.tvTitle.text = title.ifEmpty { getString(R.string.title_enter_amount_alert) }
        // The message has no fallback, so an empty one leaves the message line blank.
        binding.tvMessage.text = message
        binding.btnOk.text = action.ifEmpty { getString(R.string.btn_ok) }
        // Closing comes before the callback; with a null callback, OK only closes the sheet.
        binding.btnOk.setOnClickListener {
            dismiss()
            callback?.onBidInfo()
        }
    }
}
