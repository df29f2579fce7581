/*
 * Enum of chat delivery states pairing the server key with a numeric code and a drawable. The
 * companion object maps incoming keys to codes.
 */
package cb

import com.evveza.R

/**
 * Delivery state of a support chat message as the server names it ([statusKey]), with the icon a
 * sent row shows. Code 1 (sending) is the state in which a media row shows its upload progress.
 */
enum class DeliveryStatus(val statusKey: String, val code: Int, val iconRes: Int) {
    STATUS_SENDING("sending", 1, R.drawable.ic_chat_status_sending),
    STATUS_SENT("sent", 2, R.drawable.ic_chat_status_sent),
    STATUS_DELIVERED("delivered", 3, R.drawable.ic_chat_status_delivered),
    STATUS_READ("read", 4, R.drawable.ic_chat_status_read);

    companion object {
        val all: List<DeliveryStatus> = entries

        /** The code of [statusKey]; 0 when unknown. */
        fun getStatusCode(statusKey: String?): Int = entries.firstOrNull { it.statusKey == statusKey }?.code ?: 0
    }
}
