/*
 * Pairs the access and refresh holders, and both start as empty, non-null objects.
 */
package com.evveza.model.auth.mPinLogin

import com.google.gson.annotations.SerializedName

data class Tokens(
    @SerializedName("access")
    var access: Access? = Access(),
    @SerializedName("refresh")
    var refresh: Refresh? = Refresh()
)
