/*
 * Shows notifications in three layouts (image, video and general) chosen by each entry's
 * notification code. getItemViewType maps the code through NotificationType to a view type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches on the holder
 * class. All three layouts share bindTexts for the title, message and time. Image and video rows
 * also load an image and report taps, video rows additionally show an optional action button, and
 * general rows set no click handling.
 */
package com.evveza.ui.adapter.notification

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evveza.model.notification.NotificationManageList
import da.DateUtils
import ib.ImageLoaderHelper
import databinding.NotificationGeneralBinding
import databinding.NotificationImageBinding
import databinding.NotificationVideoBinding
import ta.NotificationType
import ze.NotificationClickListener

class NotificationManageAdapter(
    private val activity: Activity,
    private val adapterList: ArrayList<NotificationManageList>,
    private val callBack: NotificationClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class NotificationImageHolder(val binding: NotificationImageBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NotificationVideoHolder(val binding: NotificationVideoBinding) :
        RecyclerView.ViewHolder(binding.root)

    class NotificationGeneralHolder(val binding: NotificationGeneralBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = adapterList.size

    override fun getItemViewType(position: Int): Int {
        // The value returned here must be one of the numbers onCreateViewHolder switches on; any
        // other value gets the general layout.
        return NotificationType.fromCode(adapterList[position].notificationCode).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than 16 or 17 falls to the general layout, so an unrecognized code
        // still produces a row.
        return when (viewType) {
            // image notification
            16 -> {
                val binding = NotificationImageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NotificationImageHolder(binding)
            }

            // video notification
            17 -> {
                val binding = NotificationVideoBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NotificationVideoHolder(binding)
            }

            else -> {
                val binding = NotificationGeneralBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                NotificationGeneralHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class, and that class was fixed by the view type at
        // creation.
        when (holder) {

            // ---------------- IMAGE ----------------
            is NotificationImageHolder -> {
                val data = adapterList[position]
                val b = holder.binding

                bindTexts(b.title, b.message, b.updatedAt, data)

                ImageLoaderHelper.loadImage(
                    activity,
                    b.image,
                    data.imageUrl
                )

                b.clickArea.setOnClickListener {
                    callBack.onNotificationClick(data, position)
                }
            }

            // ---------------- VIDEO ----------------
            is NotificationVideoHolder -> {
                val data = adapterList[position]
                val b = holder.binding

                bindTexts(b.title, b.message, b.updatedAt, data)

                // The button is shown only when the name is non-empty. The else branch hides it
                // again because a recycled holder may have shown it for an earlier entry.
                if (data.actionButtonName.isNotEmpty()) {
                    b.actionButton.visibility = View.VISIBLE
                    b.actionButton.text = data.actionButtonName
                } else {
                    b.actionButton.visibility = View.GONE
                }

                ImageLoaderHelper.loadImage(
                    activity,
                    b.image,
                    data.imageUrl
                )

                // Taps are taken on clickArea; the action button gets no listener of its own here.
                b.clickArea.setOnClickListener {
                    callBack.onNotificationClick(data, position)
                }
            }

            // ---------------- GENERAL ----------------
            is NotificationGeneralHolder -> {
                val data = adapterList[position]
                val b = holder.binding

                // General rows only get their texts and have no click listener.
                bindTexts(b.title, b.message, b.updatedAt, data)
            }
        }
    }

    // ---------------- HELPER ----------------
    companion object {
        /**
         * Kept in the companion because it uses no adapter state. It takes the three text views so
         * that every binding type can reuse it.
         */
        private fun bindTexts(
            title: android.widget.TextView,
            message: android.widget.TextView,
            time: android.widget.TextView,
            data: NotificationManageList
        ) {
            title.text = data.title
            message.text = data.message
            // The pattern passed here is a 12-hour clock with an AM/PM marker and no date fields.
            time.text = DateUtils.formatDate(data.updatedAt, "hh:mm aa")
        }
    }
}
