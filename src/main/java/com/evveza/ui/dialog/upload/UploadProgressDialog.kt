/*
 * Shows a centred upload-progress dialog that the user cannot cancel, built from a view binding
 * kept in a nullable field. onCreateDialog inflates the binding and configures the Dialog, and
 * onDestroyView clears the binding again.
 */
package com.evveza.ui.dialog.upload

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import uploaddialog.BackKeyListener
import databinding.UploadProgressBinding

class UploadProgressDialog : DialogFragment() {


   /**
    * Set in onCreateDialog and cleared in onDestroyView, so code outside that window must
    * null-check it instead of using !!.
    */
   var binding: UploadProgressBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = Dialog(requireContext())
        binding = UploadProgressBinding.inflate(layoutInflater)
        dialog.setContentView(binding!!.root)
        dialog.setCancelable(false)

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setGravity(Gravity.CENTER)

        dialog.setOnKeyListener(BackKeyListener(0))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // View binding me De-allocate kar do
        binding = null
    }

    /**
     * Every dismiss goes through dismissAllowingStateLoss, so dismissing after the host has saved
     * its state does not throw, but that dismissal may not be restored.
     */
    override fun dismiss() {
        super.dismissAllowingStateLoss() // Safe against IllegalStateException
    }

}
