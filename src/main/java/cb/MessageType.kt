/*
 * Enum of chat message kinds whose declared viewType values run 0 to 6 in declaration order.
 */
package cb

/**
 * Kind of a support chat message ("messageType" on the server) and the adapter's sender view type
 * for it; CHAT_WELCOME (0) is the fallback for unknown kinds.
 */
enum class MessageType(val viewType: Int) {
    CHAT_WELCOME(0),
    TEXT(1),
    IMAGE(2),
    VIDEO(3),
    DOCUMENT(4),
    AUDIO(5),
    VOICE(6);

    companion object {
        val types: List<MessageType> = entries
    }
}
