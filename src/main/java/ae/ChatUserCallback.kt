/*
 * A single-method interface, so a Kotlin lambda can serve as the row-tap callback.
 */
package ae

import com.evveza.model.home.bottomMenu.chat.ChatUserModel

/** A tap on a chat user row. */
fun interface ChatUserCallback {
    fun onChatUserClick(position: Int, model: ChatUserModel)
}
