/*
 * Bottom sheet that shows an optional message with two action buttons and a header close button.
 * The go-to-login button calls logout on the optional callback and then dismisses, while cancel
 * and the close button only dismiss.
 */
package com.evveza.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bc.ViewCleaner
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import ki.StringUtils2
import databinding.DialogMpinRegistrationBinding

class DialogMpinRegistration(
    private val message: String? = "",
    private val callback: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: DialogMpinRegistrationBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMpinRegistrationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The isInitialized check keeps this from throwing when binding was never assigned; the
        // header root goes to ViewCleaner before the base class tears the view down.
        if (::binding.isInitialized) {
            ViewCleaner.clean(binding.header.root)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null message, or one StringUtils2 reports as blank, leaves the layout's own text in
        // place.
        if (message != null && !StringUtils2.isBlank(message)) {
            binding.messageText.text = message
        }

        binding.goToLogin.button.text = getString(R.string.go_to_login)
        binding.goToLogin.button.setOnClickListener {
            // With no callback given, the button only dismisses.
            callback?.logout()
            dismiss()
        }
        binding.cancel.button.setOnClickListener {
            dismiss()
        }

        // Attach close button behavior once the header is laid out
        binding.header.root.post {
            binding.header.closeButton.setOnClickListener { dismiss() }
        }
    }
}
