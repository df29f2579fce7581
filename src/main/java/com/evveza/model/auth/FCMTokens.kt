package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

/** One push token registered for the user (UserInfo.fcmTokens). */
data class FCMTokens(
    @SerializedName("token")
    var token: String = "",
    @SerializedName("deviceId")
    var deviceId: String = ""
)
