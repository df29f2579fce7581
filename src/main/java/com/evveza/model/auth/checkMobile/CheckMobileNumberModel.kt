/*
 * Carries the reply to a mobile-number check; Gson fills each field from the JSON key named in its
 * SerializedName annotation, with the device details nested in DeviceDataModel.
 */
package com.evveza.model.auth.checkMobile

import com.google.gson.annotations.SerializedName

/**
 * Only deviceData has no default value, so every constructor call must pass one.
 */
data class CheckMobileNumberModel(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("found")
    var found: Boolean = false,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("proceedToOtp")
    var proceedToOtp: Boolean = false,
    @SerializedName("showContinueButton")
    var showContinueButton: Boolean = false,
    @SerializedName("match")
    var match: Boolean = false,
    @SerializedName("deviceData")
    var deviceData: DeviceDataModel,
)
