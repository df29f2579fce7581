/*
 * Holds four notification on/off flags that Gson maps from JSON keys.
 */
package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

/**
 * All four flags default to true.
 */
data class NotificationSettings(
    @SerializedName("main")
    var main: Boolean = true,
    @SerializedName("game")
    var game: Boolean = true,
    @SerializedName("starline")
    var starline: Boolean = true,
    @SerializedName("jackpot")
    var jackpot: Boolean = true
)
