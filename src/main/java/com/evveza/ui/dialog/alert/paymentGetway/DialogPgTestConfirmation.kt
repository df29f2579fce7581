package com.evveza.ui.dialog.alert.paymentGetway

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import databinding.DialogPgTestConfirmationBinding
import paymentdialog.PgTestCallback

/**
 * Reports which button was pressed as 0 (positive), 1 (negative) or 2 (extra). Every button also
 * closes the sheet.
 */
class DialogPgTestConfirmation(private val callBack: PgTestCallback = PgTestCallback { }) : BottomSheetDialogFragment() {

    private lateinit var binding: DialogPgTestConfirmationBinding
    private var pgName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expand the sheet once it is shown
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    /**
     * Inflate the custom layout for this dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPgTestConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Set up views, extract arguments, and initialize button listeners.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extract pgName passed from previous fragment/activity
        arguments?.let {
            // The PG name goes in front of the resource message with a space, e.g. "X" gives "X "
            // followed by the message text.
            pgName = it.getString(PARAM_PG_NAME, "")
        }

        // Set the message with dynamic PG name + existing string resource
        binding.message.text = "$pgName ${getString(R.string.pg_not_working_special_user_message)}"

        // Button 1
        binding.positiveButton.setOnClickListener {
            // Callers branch on these integer codes, so changing a value changes the meaning for
            // every receiver.
            callBack.onPgTestCallback(0)
            dismissNow()
        }

        // Button 2
        binding.negativeButton.setOnClickListener {
            callBack.onPgTestCallback(1)
            dismissNow()
        }

        // Extra Button
        binding.extraButton.button.setOnClickListener {
            callBack.onPgTestCallback(2)
            dismissNow()
        }

    }

    companion object {
        const val PARAM_PG_NAME = "PG_NAME"
    }
}
