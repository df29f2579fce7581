/*
 * Shows a bottom sheet with a message read from the arguments under PARAM_MESSAGE, and two buttons
 * that both just close it, with nothing reported back to the caller.
 */
package com.evveza.ui.dialog.alert.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogAlertBiometricBinding

class DialogAlertBiometric : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogAlertBiometricBinding

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogAlertBiometricBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the bundle or the key is missing, the text falls back to R.string.btn_try_again, so
        // the message view is never given null.
        val message = arguments?.getString(PARAM_MESSAGE) ?: getString(R.string.btn_try_again)

        // Only the primary label is set here, so the secondary button keeps whatever text its
        // layout gives it.
        binding.primaryButton.button.text = this.getString(R.string.alert_action)
        binding.messageText.text = message

        // Button 1
        binding.primaryButton.button.setOnClickListener {
            dismissNow()
        }

        // Button 2
        binding.secondaryButton.button.setOnClickListener {
            dismissNow()
        }
    }

    companion object {
        const val PARAM_MESSAGE = "BIOMETRIC_MESSAGE"
    }
}
