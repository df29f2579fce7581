package com.evveza.ui.dialog.fund

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import sheetlisteners.BottomSheetExpandListener
import bi.DialogParams
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogWithdrawTermsBinding
import termslisteners.DialogClickListener

/**
 * A bottom sheet dialog that displays the Withdrawal Terms and Conditions.
 */
class DialogWithdrawTermsConditions(
    val params: DialogParams? = null,
) : BaseBottomSheetDialogFragment() {

    companion object

    private lateinit var binding: DialogWithdrawTermsBinding

    // --- Initialization and Lifecycle ---

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    /**
     * Applies only while the base class creates a BottomSheetDialog; any other dialog type makes
     * this cast throw ClassCastException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetExpandListener(15))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned here and read in onViewCreated; reading binding before onCreateView runs throws
        // UninitializedPropertyAccessException.
        binding = DialogWithdrawTermsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
        setupActions()
    }

    // --- UI Setup Methods ---

    /**
     * Shows the HTML terms text passed in the arguments, or hides the text view when there is none.
     */
    private fun setupContent() {
        // A missing arguments bundle or a missing key both come out as an empty string, so either
        // case hides the text view.
        val terms = arguments?.getString("TERMS_AND_CONDITIONS").orEmpty()
        if (!TextUtils.isEmpty(terms)) {
            binding.tvTermsConditions.visibility = View.VISIBLE
            // Legacy mode separates block-level HTML elements with two newlines.
            binding.tvTermsConditions.text = Html.fromHtml(terms, Html.FROM_HTML_MODE_LEGACY)
        } else {
            binding.tvTermsConditions.visibility = View.GONE
        }
    }

    /**
     * Attaches the click listeners of the header button and the confirm button.
     */
    private fun setupActions() {
        binding.header.btnClose.setOnClickListener(DialogClickListener(this, 0))

        // Both buttons use the same listener class; only the second argument tells the two actions
        // apart.
        binding.btnConfirm.setOnClickListener(DialogClickListener(this, 1))
    }
}
