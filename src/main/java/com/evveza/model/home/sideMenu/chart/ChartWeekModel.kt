/*
 * Groups chart rows under a weekRange label. Gson builds days as ChartListModel entries, and the
 * list starts empty when the key is absent.
 */
package com.evveza.model.home.sideMenu.chart

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ChartWeekModel(
    @field:SerializedName("weekRange")
    var weekRange: String = "",

    @field:SerializedName("days")
    var days: ArrayList<ChartListModel> = ArrayList(),
)
