/*
 * Shows a non-cancelable bottom sheet asking the user to update the app. Its message comes, in
 * order of priority, from the JSON "message" field, the alertMessage argument, then the
 * alert_message resource through TextHelper.orDefault. onCreateDialog locks the dialog and gives
 * it a BottomSheetShowListener. onViewCreated sets the message and wires the update and close
 * buttons to AppUpdateClickListener with codes 0 and 1.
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
import gf.AppUpdateClickListener
import gf.BottomSheetShowListener
import nb.TextHelper
import org.json.JSONObject
import databinding.AppUpdateBinding

class DialogAlertAppUpdate(
    private var alertMessage: String = "",
    private val jsonObject: JSONObject = JSONObject(),
    val callback: BidInfo? = null
) : BottomSheetDialogFragment() {

    companion object {
        const val defaultCode = 0
    }

    lateinit var binding: AppUpdateBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Unlike the blocked-account alert, this passes code 1, not defaultCode, to the show
            // listener.
            setOnShowListener(BottomSheetShowListener(this as BottomSheetDialog, 1))
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AppUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        // Example: built with "Please update" and JSON {"message":"New version"}, the JSON text
        // replaces the argument before the resource fallback is applied.
        if (jsonObject.has("message")) {
            alertMessage = jsonObject.getString("message")
        }
        alertMessage = TextHelper.orDefault(alertMessage, getString(R.string.alert_message))

        binding.tvMessage.text = alertMessage
        binding.btnUpdate.setOnClickListener(
            AppUpdateClickListener(
                this, defaultCode
            )
        )
        binding.layoutClose.btnClose.setOnClickListener(
            AppUpdateClickListener(
                this, 1
            )
        )
    }
}
