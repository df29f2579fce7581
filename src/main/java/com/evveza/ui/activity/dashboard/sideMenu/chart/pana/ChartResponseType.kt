/*
 * Captures the full nested generic response type so Gson can deserialize chart weeks despite Java
 * type erasure.
 */
package com.evveza.ui.activity.dashboard.sideMenu.chart.pana

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.sideMenu.chart.ChartDataModel
import com.evveza.model.home.sideMenu.chart.ChartWeekModel

class ChartResponseType : TypeToken<ResponseObjectWrapper<ChartDataModel<ChartWeekModel>>>() {}
