package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

/** One device bound to the user (UserInfo.deviceData). */
data class DeviceData(
    @SerializedName("deviceId")
    var deviceId: String = "",
    @SerializedName("deviceName")
    var deviceName: String = ""
)
