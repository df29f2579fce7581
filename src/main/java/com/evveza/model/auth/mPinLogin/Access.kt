/*
 * Gson fills this holder with an access token and its expiry string.
 */
package com.evveza.model.auth.mPinLogin

import com.google.gson.annotations.SerializedName

data class Access(
    @SerializedName("token")
    var token: String = "",
    @SerializedName("expires")
    var expires: String = ""
)
