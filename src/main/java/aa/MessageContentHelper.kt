/*
 * Picks the text a support chat row displays. A non-empty attachment URL takes precedence over the
 * message content, so media messages show their URL.
 */
package aa

import com.evveza.model.support.MessageSupportModelNew

/** What a support chat message shows: its attachment's URL for media, else its text. */
object MessageContentHelper {
    fun getMessageText(message: MessageSupportModelNew): String? =
        if (!message.attachmentUrl.isNullOrEmpty()) message.attachmentUrl else message.content

    /** Same as [getMessageText]. */
    fun toText(message: MessageSupportModelNew): String? = getMessageText(message)
}
