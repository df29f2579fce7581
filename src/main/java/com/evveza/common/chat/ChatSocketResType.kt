/*
 * Supplies the reflection Type objects Gson needs for the generic socket envelopes, whose payload
 * types would otherwise be erased. Each call builds a fresh holder and reads its type.
 */
package com.evveza.common.chat

import java.lang.reflect.Type

/** Gson types of the support chat's socket answers. */
class ChatSocketResType {
    companion object {
        /** get-open-ticket / ticket-updated: the ticket in "data". */
        fun createAndOpenTicket(): Type = `ChatSocketResType$Companion$createAndOpenTicket$1`().type

        /** create-ticket / receive-message: one message in "data". */
        fun createTicket(): Type = `ChatSocketResType$Companion$createTicket$1`().type

        /** get-ticket-messages: a page of messages in "data". */
        fun getTicketMessages(): Type = `ChatSocketResType$Companion$getTicketMessages$1`().type
    }
}
