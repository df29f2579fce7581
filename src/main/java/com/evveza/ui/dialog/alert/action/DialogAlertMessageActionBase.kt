/*
 * Shows a bottom-sheet alert with an icon, a title, a message, an action button and a close
 * button. Texts left null are resolved from string resources once the view exists. The icon is
 * chosen from the alert type's id. Both buttons hand off to AlertActionClickListener with this
 * fragment and a distinct index.
 */
package com.evveza.ui.dialog.alert.action

import alertaction.AlertActionClickListener
import alertcallback.AlertMessageCallback
import alerttype.AlertMessageType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogAlertMessageActionBinding
import nb.TextHelper

class DialogAlertMessageActionBase(
    var title: String? = null,
    var message: String? = null,
    var actionText: String? = null,
    val alertMessageType: AlertMessageType = AlertMessageType.NONE,
    val alertMessageCallback: AlertMessageCallback? = null,
) : BaseBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read in onViewCreated, so it must not be touched before the
     * view is inflated.
     */
    lateinit var binding: DialogAlertMessageActionBinding

    companion object {
        /**
         * Index given to the action button's listener, while the close button passes 1.
         */
        const val DEFAULT_INDEX = 0
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAlertMessageActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Defaults are resolved here rather than in the constructor because getString needs an
        // attached fragment. The resolved texts are written back into the fields, so afterwards
        // they hold exactly what is shown.
        title = TextHelper.valueOrDefault(title, getString(R.string.alert_title_success))
        message = TextHelper.valueOrDefault(message, getString(R.string.alert_message))
        actionText = TextHelper.valueOrDefault(actionText, getString(R.string.alert_action))

        // Type id 2 shows the "code sent" icon, every other type the success badge
        val iconRes = when (alertMessageType.id) {
            2 -> R.drawable.ic_otp_code_sent
            else -> R.drawable.ic_sara_success_badge
        }

        binding.layoutIcon.imgIcon.setImageResource(iconRes)
        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.layoutAction.btnAction.text = actionText

        binding.layoutAction.btnAction.setOnClickListener(AlertActionClickListener(this, DEFAULT_INDEX))
        binding.layoutClose.btnClose.setOnClickListener(AlertActionClickListener(this, 1))
    }
}
