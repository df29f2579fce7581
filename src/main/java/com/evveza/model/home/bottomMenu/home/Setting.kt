package com.evveza.model.home.bottomMenu.home

import com.google.gson.annotations.SerializedName

/**
 * A market's timings: open/close bidding times (OBT, CBT) and open/close result times (OBRT, CBRT),
 * as display strings such as "10:00 AM".
 */
data class Setting(
    @SerializedName("OBT") var OBT: String = "",
    @SerializedName("CBT") var CBT: String = "",
    @SerializedName("OBRT") var OBRT: String? = null,
    @SerializedName("CBRT") var CBRT: String? = null
)
