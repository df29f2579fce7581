/*
 * Fills or hides the reply strip from the quoted message. It returns that message as JSON, or an
 * empty string when there is none, so the caller can attach the reply.
 */
package com.evveza.healper.chat

import android.content.Context
import android.view.View
import com.evveza.R
import com.evveza.model.support.MessageSupportModelNew
import com.google.gson.Gson
import databinding.ChatReplyBinding
import k0.ViewUtils

/**
 * The reply strip above the chat's input: the quoted message's sender and text while the user
 * replies to it.
 */
class ReplayLayoutManagement {

    /**
     * Shows [message] quoted in [binding] (hides the strip when null) and returns it as JSON, the
     * form the reply is sent with ("" when none).
     */
    fun manageReplayLayout(context: Context, binding: ChatReplyBinding, message: MessageSupportModelNew?): String {
        if (message == null) {
            binding.flReplyMessageContainer.visibility = View.GONE
            return ""
        }
        // The sender counts as the user when its chatPanelUserId equals the stored user id; that
        // case shows the chat_you string instead of the name.
        val mine = message.sender?.chatPanelUserId == ViewUtils.getUserId(context)
        val name = if (mine) context.getString(R.string.chat_you) else message.sender?.name.orEmpty()
        binding.tvReplyName.text = context.getString(R.string.chat_replying_to, name)
        // Empty content falls back to the caption, as for a media message sent with only a
        // caption.
        binding.tvReplyMessage.text = if (message.content.isNotEmpty()) message.content else message.caption
        binding.flReplyMessageContainer.visibility = View.VISIBLE
        // Serialised with the message's full type, so the JSON carries every field of the quoted
        // message.
        return Gson().toJson(message, `ReplayLayoutManagement$manageReplayLayout$$inlined$toJson$1`().type)
    }
}
