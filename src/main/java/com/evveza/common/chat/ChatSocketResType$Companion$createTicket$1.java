/*
 * Gson TypeToken subclass that keeps SocketModelObjectWrapper<MessageSupportModelNew> available at
 * runtime so JSON maps into that wrapper.
 */
package com.evveza.common.chat;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.support.MessageSupportModelNew;
import com.evveza.model.support.SocketModelObjectWrapper;

public final class ChatSocketResType$Companion$createTicket$1 extends TypeToken<SocketModelObjectWrapper<MessageSupportModelNew>> {
}
