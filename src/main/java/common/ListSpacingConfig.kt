/*
 * Carries the row spacing for a list and also serves as its row-click and retry callbacks, which
 * do nothing.
 */
package common

import ae.ChatUserCallback
import com.evveza.model.home.bottomMenu.chat.ChatUserModel

/**
 * List settings a screen hands its adapter or empty state: the gap between rows in dp. It also
 * stands as their row / retry listener, which does nothing.
 */
class ListSpacingConfig(val spacingDp: Int = 0) : ChatUserCallback, () -> Unit {
    override fun onChatUserClick(position: Int, model: ChatUserModel) {}

    override fun invoke() {}
}
