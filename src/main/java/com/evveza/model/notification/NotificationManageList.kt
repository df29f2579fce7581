package com.evveza.model.notification

import com.google.gson.annotations.SerializedName

/**
 * One notification of the user's list. [notificationCode] picks the row kind (16 image, 17 video,
 * others plain text).
 */
data class NotificationManageList(
    @SerializedName("_id") var _id: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("message") var message: String = "",
    @SerializedName("imageUrl") var imageUrl: String = "",
    @SerializedName("videoUrl") var videoUrl: String = "",
    @SerializedName("actionButtonName") var actionButtonName: String = "",
    @SerializedName("notificationCode") var notificationCode: Int = 0,
    @SerializedName("isRead") var isRead: Boolean = false,
    @SerializedName("createdAt") var createdAt: String = "",
    @SerializedName("updatedAt") var updatedAt: String = ""
)
