package com.evveza.model.home.sideMenu.gameRate

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/** One game's rate: its name and what 1 point pays ([price]). */
data class GamesRateDataList(
    @SerializedName("_id") var _id: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("price") var price: BigDecimal? = null,
    @SerializedName("type") var type: String? = null
)
