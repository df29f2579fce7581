/*
 * Gson-mapped details of a support agent; each of the three fields defaults to null.
 */
package com.evveza.model.support.createTicket

import com.google.gson.annotations.SerializedName

class AgentInfo(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("profilePic")
    var profilePic: String? = null
)
