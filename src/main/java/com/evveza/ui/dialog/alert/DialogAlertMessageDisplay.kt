/*
 * Shows a text-only alert bottom sheet; no icon is set in code. Its title, message and action
 * label fall back to string resources through TextHelper.orDefault. Both buttons are wired to
 * DisplayClickListener, defaultCode 0 for the action and 1 for close.
 */
package com.evveza.ui.dialog.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import bi.BidInfo
import gf.DisplayClickListener
import ha.MessageType
import nb.TextHelper
import databinding.AlertMessageBinding

/**
 * Defaults on every parameter give the no-argument constructor the system needs to recreate the
 * fragment.
 */
class DialogAlertMessageDisplay(
    private var title: String? = null,
    private var message: String? = null,
    private var action: String? = null,
    private val messageType: MessageType = MessageType.NONE,
    val callback: BidInfo? = null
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
        }

        binding.tvTitle.text = title
        binding.tvMessage.text = message
        binding.layoutAction.btnAction.text = action

        binding.layoutAction.btnAction.setOnClickListener(DisplayClickListener(this, defaultCode))
        binding.layoutClose.btnClose.setOnClickListener(DisplayClickListener(this, 1))
    }
}
