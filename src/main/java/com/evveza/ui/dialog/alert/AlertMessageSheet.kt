/*
 * Base for alert sheets that share one layout: it inflates the binding, applies the theme and,
 * when asked, blocks cancelling. Subclasses fill the binding in onViewCreated after calling super
 * and wire their buttons to close.
 */
package com.evveza.ui.dialog.alert

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.AlertMessageBinding

/**
 * A sheet of the alert message layout in the app's bottom-sheet theme, whose buttons use [close]
 * (closes it and tells [callback]); with [cancelable] false only a button closes it.
 */
abstract class AlertMessageSheet(val callback: BidInfo?, private val cancelable: Boolean) : BaseBottomSheetDialogFragment() {

    /**
     * Set in onCreateView; reading it earlier throws.
     */
    lateinit var binding: AlertMessageBinding

    /** Closes the sheet and tells [callback]. */
    protected val close = View.OnClickListener {
        // Dismissal allows state loss, so it works even after the host saved its state; the
        // callback follows.
        dismissAllowingStateLoss()
        callback?.onBidInfo()
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        if (!cancelable) {
            // The fragment's flag is set too, since DialogFragment applies its own cancelable
            // value to the dialog.
            this@AlertMessageSheet.isCancelable = false
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AlertMessageBinding.inflate(inflater, container, false)
        return binding.root
    }
}
