/*
 * Shows a bottom sheet with the withdrawal charge and three choices, which are to withdraw, change
 * the bank account, or acknowledge an info note. Each choice closes the sheet and then reports the
 * choice through the callback given to the constructor. The callback is not restored when the
 * system rebuilds the fragment, so onCreate closes any rebuilt instance. The sheet opens fully
 * expanded once it is shown.
 */
package com.evveza.ui.dialog.fund

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import databinding.FragmentBankAccountConfirmationBinding
import rf.BankConfirmationCallBack
import x9.AccountHelper

/**
 * The callback is nullable; when it is null, each button only closes the sheet.
 */
class DialogBankAccountConfirmation(val callBack: BankConfirmationCallBack? = null) : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentBankAccountConfirmationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val bottomSheet: FrameLayout? =
                (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBankAccountConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fundFilter = "5"
        // The charge is looked up with the fixed filter "5", and the label is the charge, a space,
        // and the resource string, so a charge of 10 shows as "10" followed by that text.
        val charges = AccountHelper.getCharge(fundFilter)
        val chargesText = "$charges ${getString(R.string.bank_change_charge)}"
        binding.tvCharge.text = chargesText
        setListener()
    }

    private fun setListener() {

        // Each handler calls dismiss first and then the callback, so the sheet is already closing
        // when the callback runs.
        binding.btnWithdraw.setOnClickListener {
            dismiss()
            callBack?.withdraw()
        }

        binding.btnChangeBank.setOnClickListener {
            dismiss()
            callBack?.changeBankAccount()
        }
        binding.dialogueInfo.btnGotIt.setOnClickListener {
            dismiss()
            callBack?.dialogueInfo()
        }
    }
    companion object
}
