/*
 * Gson fills this holder with a refresh token and its expiry string.
 */
package com.evveza.model.auth.mPinLogin

import com.google.gson.annotations.SerializedName

data class Refresh(
    @SerializedName("token")
    var token: String = "",
    @SerializedName("expires")
    var expires: String = ""
)
