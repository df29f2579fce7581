package com.evveza.model.base

import com.google.gson.annotations.SerializedName

/** The server's JSON envelope with a list payload: status (1 success, 0 refusal), message and data. */
data class ResponseArrayWrapper<T>(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("data")
    var data: ArrayList<T>? = null
)
