/*
 * Gson fills three flags from openSession, closeSession and isMarketTimeOpen. Every parameter has
 * a default, so a key missing from the JSON reads as false.
 */
package com.evveza.model.home.jackpot.subGame

import com.google.gson.annotations.SerializedName

class GameTypeModel(
    @field:SerializedName("openSession")
    var openSession: Boolean = false,

    @field:SerializedName("closeSession")
    var closeSession: Boolean = false,

    @field:SerializedName("isMarketTimeOpen")
    var isMarketTimeOpen: Boolean = false
)
