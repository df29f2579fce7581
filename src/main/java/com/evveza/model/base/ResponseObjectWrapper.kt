package com.evveza.model.base

import com.google.gson.annotations.SerializedName

/** The server's JSON envelope: status (1 success, 0 refusal), message and the payload in data. */
data class ResponseObjectWrapper<T>(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("data")
    var data: T? = null
)
