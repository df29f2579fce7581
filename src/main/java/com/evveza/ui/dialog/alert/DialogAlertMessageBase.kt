/*
 * Shows the general alert bottom sheet. Caller texts fall back to string resources, messageType
 * may replace the title or action label and picks a first icon, and alertType may then replace
 * both the icon and the title. The order of these steps matters because each later one overwrites
 * the earlier result. Both buttons get a BaseClickListener, defaultCode 0 for the action and 1 for
 * close, and onDestroyView clears the icon state applied in onViewCreated.
 */
package com.evveza.ui.dialog.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import bc.ViewStateHelper
import bi.BidInfo
import gf.BaseClickListener
import ha.AlertType
import ha.MessageType
import nb.TextHelper
import databinding.AlertMessageBinding

class DialogAlertMessageBase(
    private var title: String? = null,
    private var message: String? = null,
    private var action: String? = null,
    private val messageType: MessageType = MessageType.NONE,
    private val alertType: AlertType = AlertType.ALERT_FAILED,
    val callback: BidInfo? = null,
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var binding: AlertMessageBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = AlertMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        if (::binding.isInitialized) {
            ViewStateHelper.clearState(binding.layoutIcon.root, binding.layoutIcon.ivIcon)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title = TextHelper.orDefault(title, getString(R.string.alert_title_failed))
        message = TextHelper.orDefault(message, getString(R.string.alert_message))
        action = TextHelper.orDefault(action, getString(R.string.alert_action))

        // Message type code handling
        when (messageType.code) {
            1 -> {
                title = getString(R.string.invalid_otp)
            }

            5 -> {
                title = getString(R.string.login_fount_set_m_pin)
            }

            14 -> {
                action = getString(R.string.enter_mpin_again)
            }
        }
        // Code 1 starts with the invalid-OTP icon; any other messageType starts with the fail
        // badge.
        var alertIcon = when (messageType.code) {
            1 -> {
                R.drawable.ic_otp_invalid
            }

            else -> {
                R.drawable.ic_sara_fail_badge
            }
        }

        // Alert type handling
        alertIcon = when (alertType.code) {
            1 -> {
                title = getString(R.string.alert_title_success)
                R.drawable.ic_sara_success_badge
            }

            3 -> {
                R.drawable.ic_alert_type_warning
            }

            2 -> {
                R.drawable.ic_sara_fail_badge
            }

            5 -> {
                title = getString(R.string.alert_title_good_luck)
                R.drawable.ic_sara_success_badge
            }

            4 -> {
                title = "Game Under Development"
                R.drawable.ic_round_development
            }

            6 -> {
                title = getString(R.string.title_nope)
                R.drawable.ic_sara_fail_badge
            }

            else -> {
                alertIcon
            }
        }
        binding.layoutIcon.ivIcon.setImageResource(alertIcon)
        // The flag is true only for the fail badge, so the invalid-OTP, warning, success and
        // development icons all get the other state.
        ViewStateHelper.applyState(
            binding.layoutIcon.root, binding.layoutIcon.ivIcon, alertIcon == R.drawable.ic_sara_fail_badge
        )

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        // TextView.setTextSize(float) takes scaled pixels, so the message is shown at 16sp.
        binding.tvMessage.textSize = 16f
        binding.layoutAction.btnAction.text = action

        // Button listeners
        binding.layoutAction.btnAction.setOnClickListener(BaseClickListener(this, defaultCode))
        binding.layoutClose.btnClose.setOnClickListener(BaseClickListener(this, 1))
    }
}
