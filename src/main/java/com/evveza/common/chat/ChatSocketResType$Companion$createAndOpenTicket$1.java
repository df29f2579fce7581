/*
 * Gson TypeToken subclass that keeps the generic type SocketModelObjectWrapper<CreateTicketModel>
 * available at runtime for deserialization.
 */
package com.evveza.common.chat;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.support.SocketModelObjectWrapper;
import com.evveza.model.support.createTicket.CreateTicketModel;

public final class ChatSocketResType$Companion$createAndOpenTicket$1 extends TypeToken<SocketModelObjectWrapper<CreateTicketModel>> {
}
