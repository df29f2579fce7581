/*
 * Shows the user's KYC documents in a two-column grid inside a bottom sheet. onCreateDialog adds a
 * show listener to the sheet, and onCreateView inflates the binding and wires the close button.
 * onViewCreated then builds the grid, so the binding must already exist. The documents come from
 * the user info returned by ViewUtils.getUserInfo, and the grid is empty when that returns null.
 */
package com.evveza.ui.dialog.fund.uploadKyc

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import adaptercallbacks.PaginationCallback
import sheetlisteners.BottomSheetExpandListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evveza.R
import com.evveza.model.auth.DocumentIds
import com.evveza.ui.adapter.home.bottomMenu.fund.uploadKyc.UploadedDocumentAdapter
import com.evveza.ui.dialog.base.BaseBottomSheetDialogFragment
import k0.ViewUtils
import fragmentlisteners.FragmentClickListener
import databinding.DialogKycDocumentBinding
import x9.RecyclerHelper

/**
 * Bottom sheet that lists the KYC documents stored in the user info.
 */
class DialogKYCDocumentView : BaseBottomSheetDialogFragment() {

    private lateinit var binding: DialogKycDocumentBinding
    /**
     * Starts empty and is replaced in setupKYCDocumentList by the list held in the user info.
     */
    private var documentIds: ArrayList<DocumentIds> = arrayListOf()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // --- Initialization and Lifecycle ---

    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetExpandListener(16))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogKycDocumentBinding.inflate(inflater, container, false)
        binding.header.btnClose.setOnClickListener(
            FragmentClickListener(this, 7)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has set the lateinit binding, because reading the binding
        // earlier would throw UninitializedPropertyAccessException.
        setupKYCDocumentList()
    }

    // --- UI Setup Methods ---

    /**
     * Initializes the recycler view with the document ids retrieved from user info.
     */
    private fun setupKYCDocumentList() {
        RecyclerHelper.setupGrid(
            context = requireActivity(),
            recyclerView = binding.rvDocuments,
            spanCount = 2
        )

        // Resets the list first, so that when getUserInfo returns null the grid shows no documents
        // instead of a list left from an earlier view.
        documentIds = arrayListOf()
        ViewUtils.getUserInfo(requireActivity())?.let {
            documentIds = it.documentIds
        }

        // The adapter gets the same list reference that was assigned just above, along with this
        // fragment wrapped in a PaginationCallback.
        val adapter = UploadedDocumentAdapter(
            activity = requireActivity(),
            adapterList = documentIds,
            callBack = PaginationCallback(this, 26)
        )

        binding.rvDocuments.adapter = adapter
    }
}
