/*
 * Bottom sheet offering three fixed lock-frequency choices. The option whose id matches the stored
 * frequency starts selected. The submit button is enabled only while some option is selected.
 * Submitting stores the chosen id, passes the model to the callback and closes the sheet. The
 * adapter gets the same list, and its change callback re-evaluates the submit state.
 */
package com.evveza.ui.dialog.manageSecurity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bi.BidInfo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evveza.R
import com.evveza.model.home.sideMenu.manageSecurity.ManageSecurityModel
import com.evveza.ui.adapter.home.sideMenu.ChooseAppFrequencyAdapter
import databinding.DialogSelectFrequencyBinding
import x9.RecyclerHelper
import k0.ViewUtils

class DialogSelectFrequency(
    private val callback: BidInfo = BidInfo {}
) : BottomSheetDialogFragment() {

    private lateinit var binding: DialogSelectFrequencyBinding
    private lateinit var adapter: ChooseAppFrequencyAdapter

    // Given to the adapter; the submit handler and updateSubmitState both read isSelected from it.
    private val frequencies = arrayListOf<ManageSecurityModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (rotation, process restore) without its data and callback: it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, so this cast holds.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expand the sheet once it is shown
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(com.evveza.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                // Opens fully expanded rather than at the peek height.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSelectFrequencyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setupRecyclerView(requireActivity(), binding.d)

        // The ids are 1 to 3. With stored id 2, only "After 3 minutes" is selected; a stored id
        // outside 1 to 3 selects none and leaves submit disabled.
        frequencies.add(ManageSecurityModel(1, "Immediately", false))
        frequencies.add(ManageSecurityModel(2, "After 3 minutes", false))
        frequencies.add(ManageSecurityModel(3, "After 10 minutes", false))

        val savedFrequencyId =  ViewUtils.selectedFrequencyId(requireActivity())

        // ✅ Mark selected item based on saved frequency
        frequencies.forEachIndexed { index, model ->
            model.isSelected = model.id == savedFrequencyId
        }

        // This only touches binding.b, so it can run before the adapter exists.
        updateSubmitState()

        adapter = ChooseAppFrequencyAdapter(requireActivity(), frequencies) {
            updateSubmitState()
        }

        binding.d.adapter = adapter

        binding.b.setOnClickListener {
            // With nothing selected the tap does nothing, and the button is disabled in that case
            // anyway.
            val selectedItem = frequencies.firstOrNull { it.isSelected }

            if (selectedItem != null) {
                // ✅ Save selected frequency
                ViewUtils.storeSelectedFrequency(requireActivity(), selectedItem.id)

                // ✅ Callback where selected
                callback.callback(selectedItem)

                // ✅ Close the sheet
                dismiss()
            }
        }

        binding.c.b.setOnClickListener {
            // Closing this way leaves the stored frequency unchanged and never calls the callback.
            dismiss()
        }
    }

    companion object {
        const val defaultValue = 0
    }

    // ✅ Enable/disable submit button
    private fun updateSubmitState() {
        // For example, one selected model gives a count of 1, which enables the button with
        // ic_button_bg; zero disables it with ic_disable_submit_button.
        val selectedCount = frequencies.count { it.isSelected }
        binding.b.isEnabled = selectedCount > 0
        if (selectedCount > 0) {
            binding.b.setBackgroundResource(R.drawable.ic_button_bg)
        } else {
            binding.b.setBackgroundResource(R.drawable.ic_disable_submit_button)
        }
    }

}
