/*
 * Shows a payment result bottom sheet built from constructor values, with a success badge for
 * alert codes 1 and 5 and a fail icon otherwise, and titles chosen the same way. Both buttons
 * report through callback before closing, so the caller is told whichever button is used.
 */
package com.evveza.ui.dialog.alert.paymentGetway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import ha.AlertType
import bi.BidInfo
import databinding.DialogPaymentStatusBinding
import nb.TextHelper

class DialogPaymentStatus(

    private var title: String? = null,
    private var message: String? = null,
    private val alertType: AlertType = AlertType.ALERT_FAILED,
    private val callback: BidInfo? = null,
) : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogPaymentStatusBinding

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPaymentStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load Data
        title = TextHelper.valueOrDefault(title, getString(R.string.alert_title_failed))
        message = TextHelper.valueOrDefault(message, getString(R.string.alert_message))
        val buttonText = getString(R.string.alert_action)

        // Setup UI (alert code 1 = success, 5 = good luck)
        val icon = when (alertType.code) {
            1 -> {
                title = getString(R.string.alert_title_success)
                R.drawable.ic_sara_success_badge
            }

            5 -> {
                title = getString(R.string.alert_title_good_luck)
                R.drawable.ic_sara_success_badge
            }

            else -> R.drawable.ic_sara_fail_icon
        }

        // UI Setup
        binding.iconLayout.image.setImageResource(icon)
        binding.titleText.text = title
        binding.messageText.text = message

        // Button
        binding.primaryButton.button.text = buttonText
        binding.secondaryButton.button.text = getString(R.string.btn_close)

        // Event Setup
        binding.primaryButton.button.setOnClickListener {
            // The callback runs before dismissNow, while the fragment is still attached; if the
            // callback is null, the button only closes the sheet.
            callback?.onBidInfo()
            dismissNow()
        }

        binding.secondaryButton.button.setOnClickListener {
            callback?.onBidInfo()
            dismissNow()
        }
    }

    companion object
}
