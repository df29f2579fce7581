/*
 * A generic wrapper that Gson fills from a data array and providerName, and dataList stays an
 * empty ArrayList when the data key is absent.
 */
package com.evveza.model.home.sideMenu.chart

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Gson needs the full parameterized type, such as one from a TypeToken, to build T elements;
 * without it they arrive as maps.
 */
data class ChartDataModel<T>(
    @field:SerializedName("data")
    var dataList: ArrayList<T> = ArrayList(),

    @field:SerializedName("providerName")
    var providerName: String? = null,
)
