/*
 * Gson TypeToken subclass that keeps SocketModelObjectWrapper<TicketMessagesDataModel> available
 * at runtime so JSON deserializes into that wrapped type.
 */
package com.evveza.common.chat;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.support.SocketModelObjectWrapper;
import com.evveza.model.support.messageHistory.TicketMessagesDataModel;

public final class ChatSocketResType$Companion$getTicketMessages$1 extends TypeToken<SocketModelObjectWrapper<TicketMessagesDataModel>> {
}
