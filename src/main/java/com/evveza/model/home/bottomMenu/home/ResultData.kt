package com.evveza.model.home.bottomMenu.home

import com.google.gson.annotations.SerializedName

/** One declared result of a market (date and result text). */
data class ResultData(
    @SerializedName("date") var date: String? = null,
    @SerializedName("result") var result: String? = null
)
