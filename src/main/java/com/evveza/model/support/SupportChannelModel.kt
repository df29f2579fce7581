package com.evveza.model.support

import com.google.gson.annotations.SerializedName

/** A support topic: its [key] ("withdraw", "deposit", others) picks the row's icon and colour. */
class SupportChannelModel(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("key")
    var key: String = "",
    @SerializedName("description")
    var description: String? = null
)
