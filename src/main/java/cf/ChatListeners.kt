/*
 * Click and long-click listeners for chat rows that forward the event, with the row's message, to
 * the ChatAdapter's callBack. All actual handling lives in that callback.
 */
package cf

import android.view.View
import com.evveza.model.support.MessageSupportModelNew
import com.evveza.ui.adapter.support.ChatAdapter

/** Tap on a message's media: the adapter's callback opens it. */
class AttachmentClickListener(private val adapter: ChatAdapter, private val message: MessageSupportModelNew) : View.OnClickListener {
    /**
     * Reads adapter.callBack at click time, so a callback replaced after binding is still the one
     * used.
     */
    override fun onClick(v: View?) = adapter.callBack.onAttachmentClick(message)
}

/** Play on an audio (code 0) or voice (code 1) row at [position]. */
class MediaPlayClickListener(
    private val adapter: ChatAdapter,
    private val position: Int,
    private val binding: Any?,
    private val mediaUrl: String,
    private val message: MessageSupportModelNew,
    private val code: Int
) : View.OnClickListener {
    /**
     * Only the position, message and audio/voice code reach the callback; the stored binding and
     * media URL are not part of the call.
     */
    override fun onClick(v: View?) = adapter.callBack.onMediaPlay(position, message, code)
}

/** Long press on a text message: the adapter's callback offers to reply to it. */
class MessageLongClickListener(
    private val adapter: ChatAdapter,
    private val binding: Any?,
    private val message: MessageSupportModelNew
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        adapter.callBack.onMessageLongClick(message)
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }
}
