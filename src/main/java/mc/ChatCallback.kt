package mc

import com.evveza.model.support.MessageSupportModelNew

/** What the chat list tells its screen. */
interface ChatCallback {
    /** A message was long-pressed (the screen offers to reply to it). */
    fun onMessageLongClick(message: MessageSupportModelNew)

    /** The media of a message was tapped (the screen opens it full screen). */
    fun onAttachmentClick(message: MessageSupportModelNew)

    /** Play was tapped on row [position]; [code] 0 an audio file, 1 a voice note. */
    fun onMediaPlay(position: Int, message: MessageSupportModelNew, code: Int) {}
}
