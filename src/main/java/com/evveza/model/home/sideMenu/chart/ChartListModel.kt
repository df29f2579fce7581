/*
 * Describes one chart row read from snake_case JSON keys: the day, the date, the open and close
 * winning digit and family, the jodi and the provider name.
 */
package com.evveza.model.home.sideMenu.chart

import com.google.gson.annotations.SerializedName

/**
 * viewType and isRedBracket have no SerializedName, so Gson only matches JSON keys spelled exactly
 * viewType or isRedBracket. Otherwise they keep 0 and false, and as vars they can be set later.
 */
class ChartListModel(
    @field:SerializedName("game_day")
    var gameDay: String = "",

    @field:SerializedName("game_date")
    var gameDate: String? = null,

    @field:SerializedName("o_winning_digit")
    var oWinningDigit: String? = null,

    @field:SerializedName("o_winning_family")
    var oWinningFamily: String? = null,

    @field:SerializedName("c_winning_digit")
    var cWinningDigit: String? = null,

    @field:SerializedName("c_winning_family")
    var cWinningFamily: String? = null,

    @field:SerializedName("jodi")
    var jodi: String? = null,

    var viewType:Int =0,
    var isRedBracket:Boolean =false,

    @field:SerializedName("provider_name")
    var providerName: String? = null,
)
