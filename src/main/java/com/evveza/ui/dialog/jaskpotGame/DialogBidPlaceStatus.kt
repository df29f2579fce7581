package com.evveza.ui.dialog.jaskpotGame

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import keylisteners.BackKeyListener
import dialoglisteners.DialogBehaviorListener
import nb.TextHelper
import databinding.DialogBidPlaceStatusBinding
import qf.CancelableDialog
import bidlisteners.ClickActionListener

/**
 * Bottom sheet that shows the result of placing a bid.
 *
 * @param message The message to show; a default one is used when it is empty.
 * @param status 1 for a placed bid, 2 for a rejected one.
 */
class DialogBidPlaceStatus(
    var message: String = "",
    val status: Int = -1,
    val bid: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DialogBidPlaceStatusBinding

    // --- Initialization and Lifecycle ---

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Cancel behaviour is set here because the dialog exists before the view; only status 1
        // locks the sheet.
        if (status == 1) {
            // Configure dialog for non-cancelable/persistent behavior
            isCancelable = false
            // The fragment flag and the dialog flag are both set because DialogFragment later
            // copies isCancelable onto the dialog; if they differed, the fragment value would win.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            // This cast runs only for status 1 and throws ClassCastException if the created dialog
            // is not a CancelableDialog.
            dialog.setOnShowListener(DialogBehaviorListener(dialog as CancelableDialog, 2))

            // With the dialog non-cancelable, the back key does not dismiss it, and key events go
            // to this listener.
            dialog.setOnKeyListener(BackKeyListener(1))

        } else {
            // Configure dialog as standard cancelable component
            isCancelable = true
            // Every status other than 1, including the default -1, leaves the sheet dismissible by
            // back and outside touch.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        }

        return dialog
    }

    /**
     * Inflates the layout using ViewBinding for safe view access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Use ViewBinding to safely access views defined in the XML layout.
        binding = DialogBidPlaceStatusBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fall back to an empty message
        message = TextHelper.valueOrDefault(message, "")

        // Populate text and images based on status
        if (status == 1) {
            binding.tvTitle.text = getString(R.string.title_good_luck)
            // The default text replaces only an empty message, so a message passed in by the
            // caller is kept.
            if (TextUtils.isEmpty(message)) message = getString(R.string.good_luck_message)
            binding.ivStatus.setImageResource(R.drawable.ic_good_luck)

        } else if (status == 2) {
            // For a status other than 1 or 2, the title and image stay as the layout defines them,
            // and the message is shown exactly as given.
            binding.tvTitle.text = getString(R.string.title_nope)
            if (TextUtils.isEmpty(message)) message = getString(R.string.nope_message)
            binding.ivStatus.setImageResource(R.drawable.ic_dialog_nope)
        }

        // Set the message text
        binding.tvMessage.text = message

        // Reference buttons directly
        binding.footer.btnOk.text = getString(R.string.btn_ok)
        // The footer and header buttons share one listener class and differ only in the action
        // argument.
        binding.footer.btnOk.setOnClickListener(ClickActionListener(this, 0))
        binding.header.btnClose.setOnClickListener(ClickActionListener(this, 1))
    }
}
