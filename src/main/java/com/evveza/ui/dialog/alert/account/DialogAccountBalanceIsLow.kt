/*
 * Shows a fixed low-balance alert in its own layout, set up in onCreateView and filled in
 * onViewCreated.
 */
package com.evveza.ui.dialog.alert.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogAccountBalanceIsLowBinding

/**
 * Tells the user the wallet balance doesn't cover the bids. Argument "KEY_WHERE_FROM" names the
 * caller.
 */
class DialogAccountBalanceIsLow : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView, before onViewCreated reads it.
     */
    private lateinit var binding: DialogAccountBalanceIsLowBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogAccountBalanceIsLowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Title and message are always the same string resources; nothing passed in changes them.
        binding.tvTitle.text = getString(R.string.title_account_balance_low)
        binding.tvMessage.text = getString(R.string.insufficient_account_balance)
        // OK only dismisses; unlike the alert sheets, no callback is told.
        binding.btnOk.setOnClickListener { dismiss() }
    }
}
