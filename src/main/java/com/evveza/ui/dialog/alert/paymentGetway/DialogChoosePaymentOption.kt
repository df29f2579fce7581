/*
 * Shows a grid of four payment methods in a bottom sheet, which closes when the adapter invokes
 * the dismiss lambda it is given. onViewCreated sets up the grid, rebuilds the option list and
 * attaches a PaymentChooseOptionAdapter to the list view.
 */
package com.evveza.ui.dialog.alert.paymentGetway

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evveza.R
import com.evveza.model.paymentGetway.PaymentChooseOption
import com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption.PaymentChooseOptionAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.DialogChoosePaymentOptionBinding
import payment.PaymentMethod
import x9.RecyclerHelper

class DialogChoosePaymentOption : BaseBottomSheetDialogFragment() {
    private lateinit var binding: DialogChoosePaymentOptionBinding
    /**
     * Replaced with a new list on each onViewCreated, so recreating the view never appends
     * duplicate options.
     */
    private var options: ArrayList<PaymentChooseOption> = ArrayList()

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    companion object{
        const val DEFAULT_INDEX = 0
        /**
         * Passed to RecyclerHelper.setupGrid as the grid span for the options list.
         */
        private const val spanCount = 5
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogChoosePaymentOptionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setupGrid(requireActivity(), binding.optionsList, spanCount)

        // Load list of payment options
        options =
            ArrayList<PaymentChooseOption>().apply {
                add(
                    PaymentChooseOption(
                        PaymentMethod.PAYMENT_PHONE_PAY
                    )
                )
                add(
                    PaymentChooseOption(
                        PaymentMethod.PAYMENT_G_PAY
                    )
                )
                add(
                    PaymentChooseOption(
                        PaymentMethod.PAYMENT_PAYTM
                    )
                )
                add(
                    PaymentChooseOption(
                        PaymentMethod.PAYMENT_BHI_M
                    )
                )
            }

        // The lambda lets the adapter close the sheet with dismissNow, which removes the fragment
        // at once rather than through a posted transaction.
        val adapter = PaymentChooseOptionAdapter(
            requireActivity(),
            options,
            { dismissNow() })

        binding.optionsList.adapter = adapter
    }
}
