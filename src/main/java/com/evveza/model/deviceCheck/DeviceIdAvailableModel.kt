/*
 * Gson-mapped reply to a device ID check; JSON fields that are absent keep the defaults 0, empty
 * text and false.
 */
package com.evveza.model.deviceCheck

import com.google.gson.annotations.SerializedName

data class DeviceIdAvailableModel(
    @SerializedName("status")
    var status: Int = 0,

    @SerializedName("message")
    var message: String = "",

    @SerializedName("isDeviceIdAlreadyExist")
    var isDeviceIdAlreadyExist: Boolean = false
)
