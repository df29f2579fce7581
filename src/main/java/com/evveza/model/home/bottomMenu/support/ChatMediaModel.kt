/*
 * Pairs a ChatMediaType with a drawable id; mediaType just returns the chatMediaType it was given.
 */
package com.evveza.model.home.bottomMenu.support

import types.ChatMediaType

/** One tile of the chat media sheet: its source and its icon (a drawable id). */
class ChatMediaModel(val chatMediaType: ChatMediaType, val menuLogo: Int) {
    val mediaType: ChatMediaType
        get() = chatMediaType
}
