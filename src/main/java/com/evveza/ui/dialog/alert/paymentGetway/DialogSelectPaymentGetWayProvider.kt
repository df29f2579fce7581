/*
 * Fetches the list of special payment gateway providers from the server, shows them in a bottom
 * sheet list, and opens a confirmation dialog for the one the user taps. onCreateDialog forces the
 * sheet fully open once it is shown. onViewCreated prepares the recycler, starts the request and
 * reads the origin flag from the arguments. On success the JSON is parsed into providers, and
 * setupAdapter binds that list and passes its size to the empty-state controller, whose callback
 * repeats the request. Both the request and the click handler use the same providers property, so
 * a tap always indexes into the latest fetched list.
 */
package com.evveza.ui.dialog.alert.paymentGetway

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cc.EmptyStateController
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evveza.R
import com.evveza.model.base.ResponseArrayWrapper
import com.evveza.model.paymentGetway.PgProviderListingModel
import com.evveza.ui.adapter.home.bottomMenu.fund.paymentOption.PgProviderSelectAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import ma.ScreenType
import network.ApiResponseHandler
import of.PaymentApiListener
import databinding.FragmentSelectPaymentGetWayBinding
import network.ApiClient
import x9.RecyclerHelper

class DialogSelectPaymentGetWayProvider : BaseBottomSheetDialogFragment() {

    private lateinit var binding: FragmentSelectPaymentGetWayBinding
    /**
     * Defaults to 1 when no "WHERE_FROM" argument is given, and is passed on unchanged to the
     * confirmation dialog.
     */
    private var whereFrom = 1
    private val apiClient = ApiClient()
    private val emptyStateController = EmptyStateController()
    /**
     * Replaced with a new list on every fetch rather than cleared in place.
     */
    private var providers: ArrayList<PgProviderListingModel> = arrayListOf()
    /**
     * Holds the confirmation dialog opened most recently, and is overwritten on each tap.
     */
    var pgTestConfirmation: DialogPgTestConfirmation? = null

    companion object

    var paymentApiListener: PaymentApiListener? = null

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The listener runs after the sheet's views exist, so design_bottom_sheet can be found; if
        // it is missing, the sheet keeps its default height.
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
        binding = FragmentSelectPaymentGetWayBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler is configured before the request, so setupAdapter only has to attach an
        // adapter.
        RecyclerHelper.setupRecycler(requireActivity(), binding.rvProviders)
        providers = arrayListOf()
        getPgProviderList()
        arguments?.let {
            whereFrom = it.getInt("WHERE_FROM", 1)
        }
        binding.btnBackArrow.btnBackArrow.setOnClickListener {
            dismiss()
        }
    }

    private fun getPgProviderList() {
        // Each call, including a retry from the empty state, starts again from an empty list.
        providers = arrayListOf()
        apiClient.request(
            requireActivity(),
            "api/get-special-payment-gateways",
            null,
            null,
            object : ApiResponseHandler {
                override fun onSuccess(jsonElement: JsonElement) {
                    // The TypeToken keeps the generic element type for Gson; a null data field
                    // becomes an empty list, so setupAdapter receives a size of 0.
                    val type = object : TypeToken<ResponseArrayWrapper<PgProviderListingModel>>() {}.type
                    val response: ResponseArrayWrapper<PgProviderListingModel> = Gson().fromJson(jsonElement, type)
                    providers = response.data ?: arrayListOf()
                    setupAdapter()
                }
            })
    }

    private fun setupAdapter() {
        // The lambda reads providers and whereFrom when the tap happens, not when the adapter is
        // built, so a tap uses the current list and the origin flag that onViewCreated has already
        // read.
        binding.rvProviders.adapter =                 PgProviderSelectAdapter(requireActivity(), providers) { position ->
                    pgTestConfirmation = DialogPgTestConfirmation.newInstance(providers[position], whereFrom)
                    // Shown through childFragmentManager, so the confirmation dialog belongs to
                    // this sheet.
                    pgTestConfirmation!!.show(childFragmentManager, pgTestConfirmation!!.tag)
                }
        // Receives the item count and a callback that re-runs getPgProviderList; a successful
        // retry calls setupAdapter again and replaces the adapter.
        emptyStateController.show(
            requireActivity(),
            binding.incEmptyController,
            ScreenType.IS_SPECIAL_USER_PERMISSION,
            "",
            providers.size,
            object : ApiResponseHandler {
                override fun onSuccess(jsonElement: JsonElement) {
                    getPgProviderList()
                }
            }
        )
    }
}
