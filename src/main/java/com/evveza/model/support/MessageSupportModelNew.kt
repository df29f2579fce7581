/*
 * Holds one support-ticket message as read from or written to JSON through Gson, where each
 * @SerializedName key binds a JSON field to its property. The last four properties carry no
 * annotation, so Gson matches them by their own property names.
 */
package com.evveza.model.support

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin on the JVM also generates a no-argument constructor
 * that Gson can use. A key missing from the JSON then leaves its property at the default, for
 * example content stays empty and attachmentUrl stays null.
 */
data class MessageSupportModelNew(
    @SerializedName("_id") var messageId: String = "",
    @SerializedName("sender") var sender: SenderReceiverInfo? = null,
    @SerializedName("receiver") var receiver: SenderReceiverInfo? = null,
    @SerializedName("ticketId") var ticketId: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("caption") var caption: String = "",
    @SerializedName("messageType") var messageType: Int = 0,
    @SerializedName("readStatus") var readStatus: Boolean = false,
    @SerializedName("deliveryStatus") var deliveryStatus: String = "",
    @SerializedName("createdAt") var createdAt: String = "",
    @SerializedName("updatedAt") var updatedAt: String = "",
    @SerializedName("attachmentUrl") var attachmentUrl: String? = null,
    @SerializedName("attachmentType") var attachmentType: String = "",
    @SerializedName("attachmentName") var attachmentName: String = "",
    @SerializedName("attachmentSize") var attachmentSize: Long? = null,
    @SerializedName("duration") var duration: Int? = null,
    var attachmentLocalPath: String? = null,
    var isLocalPathFound: Boolean = false,
    var isVoiceMessagePlay: Boolean = false,
    var mediaUploadPercent: Int = 0
)
