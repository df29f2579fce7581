/*
 * Shows the details of one withdrawal request in a bottom sheet: the bank account, the time it was
 * raised, and timestamp rows chosen by its status. Every missing field falls back to an empty
 * string, so a null record still renders with blank values. onViewCreated first clears two date
 * texts and hides all four timestamp rows, then the when block on status shows only the rows that
 * apply and fills their times. The back arrow is handled by the inherited onClick.
 */
package com.evveza.ui.dialog.fund

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.bottomMenu.fund.withdrawHistory.WithdrawHistoryList
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import da.DateUtils
import ni.ViewHelper
import databinding.FragmentWithdrawInformationBinding

/**
 * With a null withdrawHistory, status is "" and falls to the else branch, so no timestamp rows are
 * shown; bidInfo is accepted but not stored.
 */
class DialogWithdrawInformation(
    private val withdrawHistory: WithdrawHistoryList? = null,
    bidInfo: BidInfo? = null
) : BaseBottomSheetDialogFragment() {

    companion object {
        const val initialValue = 0
    }

    lateinit var binding: FragmentWithdrawInformationBinding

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
        binding = FragmentWithdrawInformationBinding.inflate(inflater, container, false)
        // The back arrow listener is attached as soon as the binding is inflated, before
        // onViewCreated runs.
        binding.btnBackArrow.btnBackArrow.setOnClickListener { onClick(it) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bankAccount = withdrawHistory?.bankAccount
        // Each bank field falls back to "", so a missing bank account shows blank labels instead
        // of "null".
        val accountHolderName = bankAccount?.accountHolderName ?: ""
        val accountNumber = bankAccount?.accountNumber ?: ""
        val bankIfsc = bankAccount?.ifscCode ?: ""
        val bankName = bankAccount?.bankName ?: ""

        binding.tvAccountHolderName.text = accountHolderName
        binding.tvAccountNumber.text = accountNumber
        binding.tvIfscCode.text = bankIfsc
        binding.tvBankName.text = bankName

        val status = withdrawHistory?.status ?: ""
        val createdAt = withdrawHistory?.raisedAt ?: ""
        // Every timestamp on this screen uses the same pattern: day/month/year, a bar, then
        // 12-hour time with an AM/PM marker.
        binding.tvCreatedAt.text = DateUtils.formatDate(createdAt, "dd/MM/yyyy | hh:mm aa")

        // Clear all dates initially
        binding.tvApprovedAt.text = ""
        // Only the approved and completed texts are cleared here; the failed and declined texts
        // are written only in their own branches, and their rows stay hidden otherwise.
        binding.tvCompletedAt.text = ""

        // Hide all containers first
        ViewHelper.setVisible(binding.approvedAtContainer, false)
        // Hiding every row first means each branch below only has to turn on the rows it needs.
        ViewHelper.setVisible(binding.declinedAtContainer, false)
        ViewHelper.setVisible(binding.failedAtContainer, false)
        ViewHelper.setVisible(binding.completedAtContainer, false)

        // Statuses are matched as exact, case-sensitive strings, and any value not listed reaches
        // the else branch.
        when (status) {
            "pending", "hold" -> {
                ViewHelper.setVisible(binding.approvedAtContainer, false)
                ViewHelper.setVisible(binding.completedAtContainer, false)
            }
            "accepted" -> {
                ViewHelper.setVisible(binding.approvedAtContainer, true)
                ViewHelper.setVisible(binding.completedAtContainer, false)
                binding.tvApprovedAt.text = DateUtils.formatDate(withdrawHistory?.approvedAt ?: "", "dd/MM/yyyy | hh:mm aa")
            }
            "processing", "pg-failed" -> {
                ViewHelper.setVisible(binding.approvedAtContainer, true)
                ViewHelper.setVisible(binding.completedAtContainer, false)
                binding.tvApprovedAt.text = DateUtils.formatDate(withdrawHistory?.processedAt ?: "", "dd/MM/yyyy | hh:mm aa")
            }
            "completed" -> {
                ViewHelper.setVisible(binding.approvedAtContainer, true)
                ViewHelper.setVisible(binding.completedAtContainer, true)
                binding.tvApprovedAt.text = DateUtils.formatDate(withdrawHistory?.approvedAt ?: "", "dd/MM/yyyy | hh:mm aa")
                binding.tvCompletedAt.text = DateUtils.formatDate(withdrawHistory?.completedAt ?: "", "dd/MM/yyyy | hh:mm aa")
            }
            "failed" -> {
                // The approved row is made visible here, but tvApprovedAt keeps the empty text set
                // above because this branch does not fill it.
                ViewHelper.setVisible(binding.approvedAtContainer, true)
                ViewHelper.setVisible(binding.completedAtContainer, false)
                ViewHelper.setVisible(binding.failedAtContainer, true)
                binding.tvFailedAt.text = DateUtils.formatDate(withdrawHistory?.failedAt ?: "", "dd/MM/yyyy | hh:mm aa")
            }
            "declined" -> {
                // A declined request shows only its declined row; the approved and completed rows
                // remain hidden.
                ViewHelper.setVisible(binding.approvedAtContainer, false)
                ViewHelper.setVisible(binding.completedAtContainer, false)
                ViewHelper.setVisible(binding.declinedAtContainer, true)
                binding.tvDeclinedAt.text = DateUtils.formatDate(withdrawHistory?.declinedAt ?: "", "dd/MM/yyyy | hh:mm aa")
            }
            else -> {
                // Also covers an empty status, leaving every timestamp row hidden.
                ViewHelper.setVisible(binding.approvedAtContainer, false)
                ViewHelper.setVisible(binding.completedAtContainer, false)
            }
        }
    }
}
