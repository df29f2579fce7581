/*
 * Holds one UPI entry mapped by Gson: the UPI id, a default flag, the record id, the creation time
 * and an order number.
 */
package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

data class UnifiedModel(
    @SerializedName("upiId")
    var upiId: String = "",
    @SerializedName("isDefault")
    var isDefault: Boolean = false,
    @SerializedName("_id")
    var _id: String = "",
    @SerializedName("createdAt")
    var createdAt: String = "",
    @SerializedName("order")
    var order: Int = 0
)
