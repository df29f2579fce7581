/*
 * Lists uploaded KYC documents as tappable links, one per DocumentIds entry. Each link shows a
 * fixed prompt string above the label of the document type matched from DocumentType.list, and
 * taps go to a RowClickListener with the position, the code 2, this adapter and the item.
 */
package com.evveza.ui.adapter.home.bottomMenu.fund.uploadKyc

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import listeners.RowClickListener
import androidx.recyclerview.widget.RecyclerView
import listener.AdapterListener
import com.evveza.R
import com.evveza.model.auth.DocumentIds
import k0.ViewUtils
import databinding.UploadedDocumentItemBinding
import xa.DocumentType

/**
 * Adapter for displaying uploaded documents
 */
class UploadedDocumentAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<DocumentIds>,
    private val callBack: AdapterListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = UploadedDocumentItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).let {
            val documentIds = adapterList[position]

            it.binding.apply {
                // The first entry whose type equals the item's documentType wins; when none match,
                // the label falls back to DOCUMENT_ADH_CARD rather than failing.
                val documentType = DocumentType.list.firstOrNull {
                    it.type == documentIds.documentType
                } ?: DocumentType.DOCUMENT_ADH_CARD
                val documentTypeString = activity.getString(documentType.labelRes)

                // Set document link text
                val clickHere = activity.getString(R.string.click_here_view)
                // The newline puts the prompt and the document label on separate lines of the same
                // view.
                documentLink.text = "$clickHere\n$documentTypeString"

                // Set click listener for document link
                ViewUtils.setClickListener(
                    documentLink,
                    RowClickListener(position, 2, this@UploadedDocumentAdapter, documentIds)
                )
            }
        }
    }

    /**
     * ViewHolder for uploaded document items
     */
    inner class ViewHolder(val binding: UploadedDocumentItemBinding) : RecyclerView.ViewHolder(binding.root)
}
