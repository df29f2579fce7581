package com.evveza.model.home.starLine

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One game of a market or slot (single digit, jodi, panna ...) as the server lists it for a
 * provider: its id, name, rate and whether it is hidden (locked) right now.
 */
data class StarLineGameModel(
    @SerializedName("_id") var _id: String = "",
    @SerializedName("id") var id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("price") var price: BigDecimal? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("imageLink") var imageLink: String = "",
    @SerializedName("providerId") var providerId: String = "",
    @SerializedName("status") var status: String = "",
    @SerializedName("newStausText") var newStausText: String = "",
    @SerializedName("hide") var hide: Boolean = false
)
