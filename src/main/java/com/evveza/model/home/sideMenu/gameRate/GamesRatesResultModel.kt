package com.evveza.model.home.sideMenu.gameRate

import com.google.gson.annotations.SerializedName

/** The rates of every game, by family: main market ([game]), starline and jackpot. */
data class GamesRatesResultModel(
    @SerializedName("game") var game: ArrayList<GamesRateDataList>? = null,
    @SerializedName("starline") var starline: ArrayList<GamesRateDataList>? = null,
    @SerializedName("jackpot") var jackpot: ArrayList<GamesRateDataList>? = null
)
