/*
 * Holds a KYC status record that Gson maps from JSON keys, with every value kept as a string.
 */
package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

data class KYCInfoStatus(
    @SerializedName("status")
    var status: String = "",
    @SerializedName("message")
    var message: String = "",
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("updatedAt")
    var updatedAt: String = ""
)
