/*
 * Holds a chat reply parsed by Gson: an optional status, a message, and a payload of type T read
 * from both the "data" and "result" keys.
 */
package com.evveza.model.base.chat

import com.google.gson.annotations.SerializedName

data class ChatResponseWrapper<T>(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("message")
    var message: String = "",
     @SerializedName("data")
    var dataObject: T,
    @SerializedName("result")
    var result: T
)
