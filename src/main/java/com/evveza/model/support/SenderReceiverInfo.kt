package com.evveza.model.support

import com.google.gson.annotations.SerializedName

/** Who sent or receives a support chat message: the user or the agent. */
data class SenderReceiverInfo(
    @SerializedName("_id") var id: String = "",
    @SerializedName("chatPanelUserId") var chatPanelUserId: String? = null,
    @SerializedName("name") var name: String = "",
    @SerializedName("userType") var userType: String = "",
    @SerializedName("profilePic") var profilePic: String? = null
)
