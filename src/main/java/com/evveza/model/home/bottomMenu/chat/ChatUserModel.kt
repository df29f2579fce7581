package com.evveza.model.home.bottomMenu.chat

/** A row of the chat user list; an empty [profilePic] shows the name's initials instead. */
class ChatUserModel(
    val name: String,
    val lastMessage: String,
    val isLive: Boolean,
    val profilePic: String?
)
