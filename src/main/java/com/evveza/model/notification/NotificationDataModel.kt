package com.evveza.model.notification

import com.google.gson.annotations.SerializedName

/** A page of notifications as the server sends it: the rows in [docs] and the paging counters. */
data class NotificationDataModel(
    @SerializedName("docs") var docs: ArrayList<NotificationManageList> = ArrayList(),
    @SerializedName("totalDocs") var totalDocs: Int = 0,
    @SerializedName("page") var page: Int = 1,
    @SerializedName("totalPages") var totalPages: Int = 1,
    @SerializedName("hasNextPage") var hasNextPage: Boolean = false,
    @SerializedName("unreadCount") var unreadCount: Int = 0
)
