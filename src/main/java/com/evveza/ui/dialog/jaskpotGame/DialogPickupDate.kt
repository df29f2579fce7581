/*
 * Shows a bottom sheet listing pickupDates for a game, under the game name and today's date. Each
 * row is drawn by PickupDateAdapter, and tapping one passes its PickupDateModel to the BidInfo
 * listener's onPickupItemClick before dismissing the sheet. Cancel only dismisses it. An empty
 * list leaves the recycler with no rows.
 */
package com.evveza.ui.dialog.jaskpotGame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.evveza.R
import com.evveza.model.home.jackpot.subGame.PickupDateModel
import com.evveza.ui.adapter.home.jaskpot.subGame.PickupDateAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import databinding.PickupDateBinding
import da.DateUtils
import x9.RecyclerHelper

/**
 * Bottom sheet that lists the dates a game can be picked for.
 */
class DialogPickupDate (
    val gameName: String = "",
    val pickupDates: ArrayList<PickupDateModel> = ArrayList(),
    val listener: BidInfo? = null
): BaseBottomSheetDialogFragment() {

    lateinit var binding: PickupDateBinding

    override fun getTheme(): Int = R.style.AppBottomSheetDialogTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PickupDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup RecyclerView
        RecyclerHelper.setupRecyclerView(requireActivity(), binding.datesRecycler)

        // Display game name and current date
        binding.gameNameText.text = gameName
        binding.dateText.text = DateUtils.formatDate(
            DateUtils.now(),
            "yyyy-MM-dd HH:mm:ss",
            "dd MMM, yyyy"
        )

        // Setup adapter
        val adapter = PickupDateAdapter(
            requireActivity(),
            pickupDates,
            { _, dateModel ->
                listener?.onPickupItemClick(dateModel)
                // The listener is called before dismiss, so it gets the model while the sheet is
                // still shown; with a null listener, a tap just closes the sheet.
                dismiss()
            }
        )
        binding.datesRecycler.adapter = adapter

        // Cancel button action
        binding.cancelInclude.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {

    }
}
