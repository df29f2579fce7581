/*
 * Gson fills these login feature switches, and any absent key keeps its Kotlin default.
 */
package com.evveza.model.auth.mPinLogin

import com.google.gson.annotations.SerializedName

data class FeatureFlags(
    @SerializedName("game")
    var game: Boolean = true,
    @SerializedName("starline")
    var starline: Boolean = true,
    @SerializedName("jackpot")
    var jackpot: Boolean = true,
    @SerializedName("cricket_matka")
    var cricketMatKa: Boolean = false
)
