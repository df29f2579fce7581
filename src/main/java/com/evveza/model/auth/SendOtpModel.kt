/*
 * Holds an OTP-send reply: a numeric status, message text, and whether the user already exists.
 */
package com.evveza.model.auth

import com.google.gson.annotations.SerializedName

data class SendOtpModel(
    @SerializedName("status")
    var status: Int = 0,
    @SerializedName("message")
    var message: String = "",
    @SerializedName("isUserExist")
    var isUserExist: Boolean = false
)
