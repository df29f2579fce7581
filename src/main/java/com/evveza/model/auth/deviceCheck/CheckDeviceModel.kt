/*
 * Device-check reply read by Gson: whether the device is bound, plus its phone number and country
 * code.
 */
package com.evveza.model.auth.deviceCheck

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class CheckDeviceModel(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("found")
    var found: Boolean = false,
    @SerializedName("deviceBound")
    var deviceBound: Boolean = false,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("phoneNumber")
    var phoneNumber: String = "",
    @SerializedName("countryCode")
    var countryCode: String = "",
)
