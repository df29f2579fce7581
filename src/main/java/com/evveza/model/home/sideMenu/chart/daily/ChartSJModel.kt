package com.evveza.model.home.sideMenu.chart.daily

import com.evveza.model.home.sideMenu.chart.ChartListModel
import com.google.gson.annotations.SerializedName

/** One day of a starline or jackpot chart: its date and one result per slot. */
class ChartSJModel(
    @SerializedName("resultDate")
    var resultDate: String = "",
    @SerializedName("data")
    var data: ArrayList<ChartListModel> = ArrayList()
)
