/*
 * Maps one date entry from the JSON keys date, dayName, bidClosed, status and gameSession. Only
 * date and dayName are mutable, and a missing key keeps its empty string or 0.
 */
package com.evveza.model.home.jackpot.subGame

import com.google.gson.annotations.SerializedName

class PickupDateModel(
    @field:SerializedName("date")
    var date: String = "",

    @field:SerializedName("dayName")
    var dayName: String = "",

    @field:SerializedName("bidClosed")
    val bidClosed: String = "",

    @field:SerializedName("status")
    val status: Int = 0,

    @field:SerializedName("gameSession")
    val gameSession: String = ""
)
