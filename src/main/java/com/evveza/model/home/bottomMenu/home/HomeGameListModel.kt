/*
 * Holds one market or match entry parsed from a JSON payload. Each property is bound to its JSON
 * key by Gson's SerializedName, so a Kotlin name such as Id can differ from its key. Every
 * constructor parameter has a default, so Kotlin also generates a no-argument constructor. Gson
 * uses that constructor, so keys missing from a response keep these defaults instead of becoming
 * zero or null. All properties are var, so callers can change an entry after parsing.
 */
package com.evveza.model.home.bottomMenu.home

import com.google.gson.annotations.SerializedName

/**
 * isSelected and charOptionDailyChart have no annotation, so Gson reads and writes them under
 * their own property names. For example, a reply without minimumBidAmount leaves it at 1, and one
 * without setting keeps a new Setting instance.
 */
data class HomeGameListModel(
    @SerializedName("_id")
    var Id: String = "",
    @SerializedName("name")
    var name: String ? = null,
    @SerializedName("result")
    var result: String ?= null,
    @SerializedName("type")
    var type: String ?= null,
    @SerializedName("isActive")
    var isActive: Boolean ?= null,
    @SerializedName("createdBy")
    var createdBy: String ?= null,
    @SerializedName("marketFor")
    var marketFor: String ?= null,
    @SerializedName("createdAt")
    var createdAt: String ?= null,
    @SerializedName("updatedAt")
    var updatedAt: String ?= null,
    @SerializedName("setting")
    var setting: Setting? = Setting(),
    @SerializedName("resultData")
    var resultData: ArrayList<ResultData> = arrayListOf(),
    @SerializedName("isDayNightMarket")
    var isDayNightMarket: Boolean ?= null,
    @SerializedName("status")
    var status: String = "",
    @SerializedName("newStausText")
    var newStausText: String = "",
    @SerializedName("isMarketOpenForYesterday")
    var isMarketOpenForYesterday: Boolean = false,
    @SerializedName("isOpenResultDeclared")
    var isOpenResultDeclared: Boolean?=null,
    @SerializedName("isCloseResultDeclared")
    var isCloseResultDeclared: Boolean? = null,
    @SerializedName("isMarketTimeOver")
    var isMarketTimeOver: Boolean? = null,
    @SerializedName("isMarketOpen")
    var isMarketOpen: Boolean = false,
    @SerializedName("isMarketClose")
    var isMarketClose: Boolean? = null,
    @SerializedName("isMarketBetweenOpenAndClose")
    var isMarketBetweenOpenAndClose: Boolean? = null,
    @SerializedName("colorClose")
    var colorClose: String? = null,
    @SerializedName("colorOpen")
    var colorOpen: String? = null,
    var isSelected: Boolean = false,
    var charOptionDailyChart: String = "",
    @SerializedName("minimumBidAmount")
    var minimumBidAmount: Int = 1, //Min Bid Amount
    @SerializedName("singleBidDigitMaxAmount")
    var singleBidDigitMaxAmount: Int = 5000, //Max Bid Amount For Single Digit Bid
    @SerializedName("maximumBidAmount")
    var maximumBidAmount: Int = 60000,//Max Bid Amount

    @SerializedName("liveScore") var liveScore: String ?= null,
    @SerializedName("matchStartTime") var matchStartTime: String ?= null,
    @SerializedName("matchStatus") var matchStatus: Int ?= 0,
    @SerializedName("matchStatusMessage") var matchStatusMessage: String ?= null,
    @SerializedName("teamALogo") var teamALogo: String ?= null,
    @SerializedName("teamBLogo") var teamBLogo: String ?= null,
)
