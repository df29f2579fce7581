/*
 * Bottom sheet that shows a message with a retry button and a cancel button. The retry button gets
 * its label from a string resource, and both buttons only dismiss the sheet, so nothing else
 * happens on retry here.
 */
package com.evveza.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogMpinRegistrationFailedBinding

class DialogMpinRegistrationFailed(
    private val message: String? = null
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: DialogMpinRegistrationFailedBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMpinRegistrationFailedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // There is no blank check here: a null message is assigned directly, which leaves the text
        // view empty.
        binding.messageText.text = message

        binding.retry.button.text = getString(R.string.enter_mpin_again)
        binding.retry.button.setOnClickListener {
            dismiss()
        }

        binding.cancel.button.setOnClickListener {
            dismiss()
        }
    }
}
