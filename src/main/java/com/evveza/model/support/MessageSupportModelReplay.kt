/*
 * Holds one message as immutable values; messageType defaults to 1, and imageUrl and replayId
 * default to empty.
 */
package com.evveza.model.support

data class MessageSupportModelReplay(
    val id: String,
    val messageType: Int = 1,
    val text: String,
    val senderId: String,
    val timestamp: Long,
    val imageUrl: String = "",
    val replayId: String = ""
)
