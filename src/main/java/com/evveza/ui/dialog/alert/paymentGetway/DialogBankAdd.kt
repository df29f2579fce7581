/*
 * Shows an alert bottom sheet whose title, message, icon and button handling come from constructor
 * values rather than arguments. onCreateDialog keeps the BottomSheetDialog in a field and expands
 * it on show. onCreateView then uses that field to lock the dialog for type 7. onViewCreated picks
 * the text and icon from alertType.
 */
package com.evveza.ui.dialog.alert.paymentGetway

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import ha.AlertType
import bi.BidInfo
import databinding.DialogBankAddBinding
import nb.TextHelper

class DialogBankAdd(

    private var title: String? = null,
    private var message: String? = null,
    private val type: Int = 0,
    private val alertType: AlertType = AlertType.ALERT_NOPE,
    private val callback: BidInfo? = null,
) : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogBankAddBinding
    /**
     * Set in onCreateDialog, which DialogFragment calls before onCreateView, so it is already
     * non-null when the type 7 block reads it.
     */
    private var dialog: BottomSheetDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        this.dialog = bottomSheetDialog

        // Apply behavior settings once the dialog is shown
        bottomSheetDialog.setOnShowListener {
            // Runs on every show, so the sheet opens fully expanded instead of at its collapsed
            // peek height.
            dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DialogBankAddBinding.inflate(inflater, container, false)

        // Type 7 keeps the dialog open until one of its buttons is pressed
        if (type == 7) {
            // isCancelable stops Back and outside taps from cancelling the dialog, and
            // setCanceledOnTouchOutside repeats the outside-tap rule. The callback below swallows
            // Back presses sent through the activity dispatcher while this fragment is started,
            // and it is removed when the fragment is destroyed.
            isCancelable = false
            dialog?.setCanceledOnTouchOutside(false)
            requireActivity().onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back press is ignored
                    }
                }
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load Data
        title = TextHelper.valueOrDefault(title, getString(R.string.alert_title_failed))
        message = TextHelper.valueOrDefault(message, getString(R.string.alert_message))
        val buttonText = getString(R.string.alert_action)

        // Setup UI (alert code 1 = success, 5 = good luck)
        val icon = when (alertType.code) {
            1 -> {
                title = getString(R.string.alert_title_success)
                R.drawable.ic_good_luck
            }

            5 -> {
                title = getString(R.string.alert_title_good_luck)
                R.drawable.ic_good_luck
            }

            else -> R.drawable.ic_dialog_nope
        }

        // UI Setup
        binding.icon.setImageResource(icon)
        binding.titleText.text = title
        binding.messageText.text = message

        // Button
        binding.primaryButton.button.text = buttonText

        // Event Setup
        binding.primaryButton.button.setOnClickListener {
            // Only type 7 reports the press through callback; with the default type 0, both
            // buttons simply close the sheet.
            if (type == 7)
                callback?.onBidInfo()
            dismissNow()
        }

        binding.secondaryButton.button.setOnClickListener {
            if (type == 7)
                callback?.onBidInfo()
            dismissNow()
        }
    }

    companion object
}
