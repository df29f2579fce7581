/*
 * Renders a how-to-play list where each row shows a question, its answer and a video thumbnail.
 * The thumbnail is loaded by Glide from the model's videoLink, or a placeholder is shown when
 * there is no link. Each bind attaches two click listeners built from this adapter and the row's
 * model: one on the image and one on the click area. They differ only in the trailing number, 0 or
 * 1. The holder cast in onBindViewHolder relies on onCreateViewHolder producing the inner
 * ViewHolder.
 */
package com.evveza.ui.adapter.home.sideMenu.howToPlay

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import listener.AdapterListener

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.evveza.R
import com.evveza.model.home.sideMenu.howToPlay.HowToPlayGameModel

import java.util.ArrayList

import nb.TextHelper

import databinding.HowToPlayItemBinding

import action.ItemClickListener

class HowToPlayAdapter(val activity: Activity, val adapterList: ArrayList<HowToPlayGameModel>,
    callBack: AdapterListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class ViewHolder(val binding: HowToPlayItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return adapterList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = adapterList[position]
        with(holder as ViewHolder) {
            with(binding) {
                question.text = model.question
                answer.text = model.answer

                // The default makes the empty check below the only test for whether a video is
                // available.
                val videoUrl = TextHelper.valueOrDefault(model.videoLink, "")
                // Video frame position (microseconds) shown as the thumbnail
                val frameTimeMicros = 1000000L
                if (videoUrl.isNotEmpty()) {
                    // The thumbnail request and the main request both ask for the same frame with
                    // centerCrop, so the quick preview and the final image match. dontAnimate
                    // stops a transition when the preview is replaced.
                    Glide.with(activity)
                        .load(videoUrl)
                        .thumbnail(
                            Glide.with(activity)
                                .load(videoUrl)
                                .centerCrop()
                                .set(VideoDecoder.TARGET_FRAME, frameTimeMicros)
                        ).set(VideoDecoder.TARGET_FRAME, frameTimeMicros)
                        .centerCrop().dontAnimate().into(image)
                } else {
                    // Clearing first cancels any Glide request still pending from this view's
                    // previous row, which could otherwise land later over the placeholder.
                    Glide.with(activity).clear(image)
                    image.setImageResource(R.drawable.ic_image_placeholder_vector)
                }

                // Listeners are rebuilt on every bind so a recycled row reports its current model,
                // not the one it showed before.
                image.setOnClickListener(
                    ItemClickListener(
                        this@HowToPlayAdapter,
                        model, 0
                    )
                )
                clickArea.setOnClickListener(
                    ItemClickListener(
                        this@HowToPlayAdapter,
                        model, 1
                    )
                )

            }
        }

    }

    /**
     * Only one view type exists, so viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HowToPlayItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return ViewHolder(binding)
    }
}
