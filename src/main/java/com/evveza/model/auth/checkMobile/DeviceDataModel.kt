/*
 * Device id and name, read by Gson as the deviceData part of CheckMobileNumberModel.
 */
package com.evveza.model.auth.checkMobile

import com.google.gson.annotations.SerializedName

data class DeviceDataModel(
    @SerializedName("deviceId")
    var deviceId: String = "",

    @SerializedName("deviceName")
    var deviceName: String = "",
)
