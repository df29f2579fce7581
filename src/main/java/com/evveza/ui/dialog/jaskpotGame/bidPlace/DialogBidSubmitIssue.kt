/*
 * Shows a fixed bid-submit-issue alert: the binding is inflated in onCreateView, and the fixed
 * title and message are set in onViewCreated.
 */
package com.evveza.ui.dialog.jaskpotGame.bidPlace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogBidSubmitIssueBinding

/**
 * Shown when a bid to submit misses a field (user, market, game, digit, session) or points; no
 * bid is posted.
 */
class DialogBidSubmitIssue : BaseBottomSheetDialogFragment() {

    /**
     * Valid from onCreateView onward.
     */
    private lateinit var binding: DialogBidSubmitIssueBinding

    /**
     * Uses the same bottom-sheet theme as the other alert sheets.
     */
    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogBidSubmitIssueBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.title_bid_submit_issue)
        binding.tvMessage.text = getString(R.string.bid_submit_issue_message)
        // OK only dismisses; there is no callback to tell and no arguments are read.
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
