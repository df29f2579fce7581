/*
 * Holds one game entry that Gson reads from JSON using the key named in each annotation; as a data
 * class, it is compared by all of its fields.
 */
package com.evveza.model.home.starLine

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class GameIdValues(

    @SerializedName("_id")
    var _id: String = "",

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("price")
    var price: BigDecimal? = null,

    @SerializedName("type")
    var type: String? = null,

    @SerializedName("imageLink")
    var imageLink: String = "",

    @SerializedName("createdBy")
    var createdBy: String? = null,

    @SerializedName("createdAt")
    var createdAt: String? = null,

    @SerializedName("updatedAt")
    var updatedAt: String? = null,

    @SerializedName("isDayNightProvider")
    var isDayNightProvider: Boolean? = null,

    @SerializedName("id")
    var id: String = ""
)
