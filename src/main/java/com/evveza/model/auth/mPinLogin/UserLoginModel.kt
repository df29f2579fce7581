/*
 * Gson fills this model from a login response with status, message, user, two token sets and
 * feature flags.
 */
package com.evveza.model.auth.mPinLogin

import com.google.gson.annotations.SerializedName
import com.evveza.model.auth.UserInfo

data class UserLoginModel(
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("user")
    var userInfo: UserInfo? = UserInfo(),
    @SerializedName("tokens")
    var tokens: Tokens? = Tokens(),
    @SerializedName("chatPanelTokens")
    var chatPanelTokens: Tokens? = Tokens(),
    @SerializedName("featureFlags")
    var featureFlags: FeatureFlags? = FeatureFlags()

)
