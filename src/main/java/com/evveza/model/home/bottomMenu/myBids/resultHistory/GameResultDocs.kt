package com.evveza.model.home.bottomMenu.myBids.resultHistory

import com.google.gson.annotations.SerializedName

/** One declared result: the market and its result text (e.g. "123-68-459"). */
class GameResultDocs(
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("providerName")
    var providerName: String? = null,
    @SerializedName("result")
    var result: String? = null,
    @SerializedName("resultDate")
    var resultDate: String? = null
)
