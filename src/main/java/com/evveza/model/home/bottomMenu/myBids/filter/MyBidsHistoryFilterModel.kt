package com.evveza.model.home.bottomMenu.myBids.filter

import com.google.gson.annotations.SerializedName

/** One choice of the bid history filter: a session ("Open"/"Close") or a bid status ("Win" ...). */
class MyBidsHistoryFilterModel(
    @SerializedName("gameType")
    var gameType: String = "",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
)
