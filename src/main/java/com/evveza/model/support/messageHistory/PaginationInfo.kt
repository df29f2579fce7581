/*
 * Paging metadata that TicketMessagesDataModel reads from its pagination key.
 */
package com.evveza.model.support.messageHistory

import com.google.gson.annotations.SerializedName

/**
 * With no values given, it describes page 0 with a limit of 20, no messages and one page.
 */
data class PaginationInfo(
    @SerializedName("page")
    var page: Int = 0,
    @SerializedName("limit")
    var limit: Int = 20,

    @SerializedName("totalMessages")
    var totalMessages: Int =  0 ,
    @SerializedName("totalPages")
    var totalPages: Int =  1
)
