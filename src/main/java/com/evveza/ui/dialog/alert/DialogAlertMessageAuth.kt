/*
 * Shows a result alert in a bottom sheet. Its title, message, action label and icon are chosen
 * from caller text, string-resource defaults and the codes of messageType and alertType.
 * onViewCreated resolves the texts first, lets messageType adjust the title or action, then lets
 * alertType pick the icon and possibly replace the title, so alertType decides the title last.
 * Both buttons get an AuthClickListener, code 0 for the action and 1 for close, and onDestroyView
 * clears the icon state applied in onViewCreated.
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
import gf.AuthClickListener
import ha.AlertType
import ha.MessageType
import nb.TextHelper
import databinding.AlertMessageBinding

class DialogAlertMessageAuth(
    private var title: String? = null,
    private var message: String? = null,
    private var action: String? = null,
    private val messageType: MessageType = MessageType.NONE,
    private val alertType: AlertType = AlertType.ALERT_FAILED,
    val callback: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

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
        // The guard skips the lateinit binding when onCreateView never ran. Clearing runs before
        // super.onDestroyView, while the views still belong to this fragment.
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
                title = getString(R.string.alert_title_failed)
            }

            5 -> {
                title = getString(R.string.login_fount_set_m_pin)
            }

            14 -> {
                action = getString(R.string.enter_mpin_again)
            }
        }

        // Alert type handling
        val alertIcon = when (alertType.code) {
            1 -> {
                title = getString(R.string.alert_title_success)
                R.drawable.ic_sara_success_badge
            }

            3 -> {
                R.drawable.ic_alert_type_warning
            }

            5 -> {
                title = getString(R.string.alert_title_good_luck)
                R.drawable.ic_sara_success_badge
            }

            else -> {
                R.drawable.ic_sara_fail_badge
            }
        }
        binding.layoutIcon.ivIcon.setImageResource(alertIcon)
        // The last argument is true only when the fail badge was chosen.
        ViewStateHelper.applyState(
            binding.layoutIcon.root, binding.layoutIcon.ivIcon, alertIcon == R.drawable.ic_sara_fail_badge
        )

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.layoutAction.btnAction.text = action

        // Button listeners
        binding.layoutAction.btnAction.setOnClickListener(
            AuthClickListener(this, 0)
        )
        binding.layoutClose.btnClose.setOnClickListener(
            AuthClickListener(this, 1)
        )
    }
}
