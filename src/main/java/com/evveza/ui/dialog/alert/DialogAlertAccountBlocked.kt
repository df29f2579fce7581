/*
 * Shows a non-cancelable bottom sheet telling the user the account is blocked. The icon, title and
 * button label are fixed, and the message comes from the JSON "message" field when present.
 * onCreateDialog locks the dialog and attaches a BottomSheetShowListener. onCreateView inflates
 * the binding, and onViewCreated fills it and gives each button its own BlockedClickListener. The
 * two listeners differ only in their code: 0 for the action button and 1 for close.
 */
package com.evveza.ui.dialog.alert

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import bi.BidInfo
import gf.BlockedClickListener
import gf.BottomSheetShowListener
import org.json.JSONObject
import databinding.AccountBlockedBinding

/**
 * Every constructor parameter has a default, which gives the fragment the no-argument constructor
 * the system uses when it recreates it. Such a recreated instance holds an empty JSONObject and a
 * null callback.
 */
class DialogAlertAccountBlocked(
    private val jsonObject: JSONObject = JSONObject(),
    val callback: BidInfo? = null
) : BottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var binding: AccountBlockedBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its message and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // The cast holds because BottomSheetDialogFragment.onCreateDialog builds a
            // BottomSheetDialog, and inside apply, this refers to that dialog.
            setOnShowListener(BottomSheetShowListener(this as BottomSheetDialog, defaultCode))
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountBlockedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        binding.ivIcon.setImageResource(R.drawable.ic_account_you_block)
        binding.tvTitle.text = getString(R.string.you_are_block_title)
        var message = getString(R.string.you_are_block_message)
        // Example: JSON {"message":"Contact support"} shows that text; an empty JSONObject keeps
        // the you_are_block_message resource.
        if (jsonObject.has("message")) message = jsonObject.getString("message")
        binding.tvMessage.text = message
        binding.btnAction.text = getString(R.string.btn_block_message)
        binding.btnAction.setOnClickListener(BlockedClickListener(this, defaultCode))
        binding.layoutClose.btnClose.setOnClickListener(BlockedClickListener(this, 1))
    }

}
