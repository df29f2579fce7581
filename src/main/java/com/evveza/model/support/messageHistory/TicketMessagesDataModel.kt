/*
 * Gson-mapped reply holding one ticket's message history, the paging data for that history and the
 * ticket itself.
 */
package com.evveza.model.support.messageHistory

import com.google.gson.annotations.SerializedName
import com.evveza.model.support.MessageSupportModelNew
import com.evveza.model.support.createTicket.CreateTicketModel

import java.util.ArrayList

/**
 * messagesHistory starts as an empty list, while pagination and ticket stay null unless values are
 * given.
 */
class TicketMessagesDataModel(
    @SerializedName("messages")
    var messagesHistory: ArrayList<MessageSupportModelNew> = ArrayList(),
    @SerializedName("pagination")
    val pagination: PaginationInfo? = null,
    @SerializedName("ticket")
    val ticket: CreateTicketModel? = null
)
