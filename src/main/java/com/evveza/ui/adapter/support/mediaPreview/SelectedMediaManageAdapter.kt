/*
 * Shows the chosen media files as thumbnails, marking the selected one and giving each item a
 * remove button. onBindViewHolder takes the model at the position and sets the highlight and badge
 * from isSelected. It then loads the image from filePath and wires two listeners, one to select
 * and one to remove. Both listeners hold this adapter, the position at bind time and the model.
 */
package com.evveza.ui.adapter.support.mediaPreview

import af.ClickListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.evveza.R
import com.evveza.model.support.MediaPreviewModel
import df.MediaRemoveListener
import df.MediaSelectionListener
import ib.ImageLoaderHelper
import databinding.MediaPreviewItemBinding

class SelectedMediaManageAdapter(
    private val activity: Activity,
    val adapterList: ArrayList<MediaPreviewModel>,
    val callBack: MediaSelectionListener
) : RecyclerView.Adapter<SelectedMediaManageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            MediaPreviewItemBinding.inflate(
                LayoutInflater.from(activity), viewGroup, false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = adapterList[position]
        holder.binding.apply {
            // Selection Highlight and Badge
            if (model.isSelected) {
                itemContainer.setBackgroundResource(R.drawable.bg_media_preview_selection)
                // The badge appears only when the list holds more than one item, so a single
                // selected file shows the frame but no badge.
                selectedBadge.isVisible = adapterList.size > 1
            } else {
                // Clearing the background and hiding the badge are needed because a recycled
                // holder may still carry the previous row's highlight.
                itemContainer.background = null
                selectedBadge.isVisible = false
            }

            // Image and Video indicator logic
            ImageLoaderHelper.loadImage(activity, mediaImage, model.filePath)
            // Reset first so a recycled row never keeps a stale play icon; only a mediaType of 3
            // turns it back on.
            playIcon.isVisible = false
            if (model.mediaType == 3) {
                playIcon.isVisible = true
            }

            // Selection listener
            itemContainer.setOnClickListener(ClickListener(this@SelectedMediaManageAdapter, position, 6, model))

            // Removal listener
            removeButton.setOnClickListener(MediaRemoveListener(position, 0, this@SelectedMediaManageAdapter, model))
        }
    }

    override fun getItemCount(): Int {
        return adapterList.size
    }

    inner class ViewHolder(val binding: MediaPreviewItemBinding) : RecyclerView.ViewHolder(binding.root)
}
