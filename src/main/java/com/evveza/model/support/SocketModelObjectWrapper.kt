package com.evveza.model.support

import com.evveza.model.support.createTicket.CreateTicketModel
import com.google.gson.annotations.SerializedName

/**
 * A support-chat socket answer: status (1 success), message, the ticket it concerns and the event's
 * payload in [data].
 */
data class SocketModelObjectWrapper<T>(
    @SerializedName("status") var status: Int = 0,
    @SerializedName("message") var message: String = "",
    @SerializedName("ticket") var ticket: CreateTicketModel? = null,
    @SerializedName("data") var data: T? = null
)
