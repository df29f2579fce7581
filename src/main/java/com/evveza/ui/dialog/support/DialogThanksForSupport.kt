/*
 * Shows a five-level support rating sheet and passes the chosen level to the host. Each tap on a
 * face marks only that item as selected and remembers it. updateSubmitButton then enables or
 * disables submit based on the items' isSelected flags. Submit sends ordinal plus one through
 * onRatingSubmitted. Closing from the header sends the user to the dashboard first when the
 * arguments mark the chat as closed.
 */
package com.evveza.ui.dialog.support

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import types.SupportRating
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.home.bottomMenu.support.ThankForSupportModel
import com.evveza.ui.adapter.home.bottomMenu.support.ThanksForSupportAdapter
import com.evveza.ui.base.BaseActivity
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import supportlisteners.SupportCallback
import supportlisteners.SupportDialogShowListener
import databinding.DialogThanksForSupportBinding
import network.ApiClient
import x9.RecyclerHelper

class DialogThanksForSupport : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogThanksForSupportBinding
    /**
     * This is false unless the arguments carry IS_CHAT_CLOSED. It is read once in onCreate, and
     * the arguments bundle is kept when the fragment is re-created.
     */
    private var isChatClosed = false

    private var adapter: ThanksForSupportAdapter? = null
    /**
     * onViewCreated replaces this with a fresh list of five unselected items. The button state is
     * computed from this list.
     */
    var ratingItems = ArrayList<ThankForSupportModel>()
    /**
     * This stays null until the first tap. While it is null, submit does nothing.
     */
    private var selectedSupport: SupportCallback? = null

    /** What the host runs when the sheet's action is done (the dashboard: back to the Support tab). */
    var onActionListener: (() -> Unit)? = null

    /** What the host runs with the chosen rating (1 very poor to 5 happy) on submit: the chat sends it. */
    var onRatingSubmitted: ((Int) -> Unit)? = null

    init {
        ApiClient()
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments

        if (bundle != null && bundle.containsKey(IS_CHAT_CLOSED)) {
            isChatClosed = bundle.getBoolean(IS_CHAT_CLOSED)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).setOnShowListener(
            SupportDialogShowListener(this, dialog, 0)
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogThanksForSupportBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        RecyclerHelper.setLinearLayoutManager(
            requireActivity(), binding.rvSupport
        )

        ratingItems = arrayListOf(
            ThankForSupportModel(
                SupportRating.SUPPORT_VERY_POOR,
                R.drawable.ic_cs_very_poor
            ),
            ThankForSupportModel(
                SupportRating.SUPPORT_POOR,
                R.drawable.ic_cs_poor
            ),
            ThankForSupportModel(
                SupportRating.SUPPORT_AVERAGE,
                R.drawable.ic_cs_average
            ),
            ThankForSupportModel(
                SupportRating.SUPPORT_SATISFIED,
                R.drawable.ic_cs_satisfied
            ),
            ThankForSupportModel(
                SupportRating.SUPPORT_HAPPY,
                R.drawable.ic_cs_happy
            )
        )

        // Update Button State
        updateSubmitButton()

        // Set Support Adapter
        adapter = ThanksForSupportAdapter(
            requireActivity(), ratingItems
        ) {
            // Selection is by identity. Only the list element that is the very object the adapter
            // passed keeps isSelected set, so at most one face is selected.
            selectedSupport = it as SupportCallback?
            ratingItems.forEach { item -> item.isSelected = item === it }
            // A full refresh redraws both the previously selected row and the newly selected row.
            adapter?.notifyDataSetChanged()
            updateSubmitButton()
        }
        binding.rvSupport.setAdapter(adapter)

        // Submit Button Click
        binding.btnSubmit.setOnClickListener {
            // Reporting happens only when a rating was tapped. The click does not dismiss the
            // sheet, and if onRatingSubmitted is null nothing is sent.
            selectedSupport?.let {
                RatingDialog.clearSelectedRatings()
                // The enum's ordinal is zero-based, so a rating with ordinal 2 is sent as 3.
                onRatingSubmitted?.invoke(it.thanksForSupportType.ordinal + 1)
            }
        }

        // Close Button Click
        binding.sHeader.clHeader.setOnClickListener {
            // The redirect runs before dismiss() so that requireActivity() still has an attached
            // activity. The cast assumes the host extends BaseActivity.
            if (isChatClosed) {
                (requireActivity() as BaseActivity).redirectToDashboard()
            }
            dismiss()
        }
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun updateSubmitButton() {
        // Submit is enabled exactly when at least one item is selected. The background drawable is
        // swapped to match that state.
        val filteredSelectedItems = ratingItems
            .filter { it.isSelected }
        if (filteredSelectedItems.isEmpty()) {
            binding.btnSubmit.isEnabled = false
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_disable_submit_button)
        } else {
            binding.btnSubmit.isEnabled = true
            binding.btnSubmit.setBackgroundResource(R.drawable.ic_button_bg)
        }
    }

    // Companion Object
    companion object {
        /**
         * This is the arguments key the host sets to a boolean. When it is true, closing the sheet
         * also returns to the dashboard.
         */
        const val IS_CHAT_CLOSED = "KEY_IS_CHAT_CLOSED"
    }
}
