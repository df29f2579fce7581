/*
 * Support ticket record bound to JSON keys through Gson, with the agent's details nested in an
 * optional AgentInfo.
 */
package com.evveza.model.support.createTicket

import com.google.gson.annotations.SerializedName

/**
 * Every string defaults to empty rather than null. Two Kotlin names differ from their keys:
 * recipientId reads assignedTo and ticketId reads _id. Search by the annotation's key when tracing
 * a field.
 */
class CreateTicketModel(
    @SerializedName("customerId")
    var customerId: String ="",
    @SerializedName("assignedTo")
    var recipientId: String ="",
    @SerializedName("status")
    var status: String ="",
    @SerializedName("priority")
    var priority: String ="",
    @SerializedName("subject")
    var subject: String = "",
    @SerializedName("description")
    var description: String = "",
    @SerializedName("lastActivity")
    var lastActivity: String ="",
    @SerializedName("_id")
    var ticketId: String ="",
    @SerializedName("createdAt")
    var createdAt: String ="",
    @SerializedName("id")
    var id: String ="",

    @SerializedName("agentInfo")
    var agentInfo: AgentInfo? = null
)
