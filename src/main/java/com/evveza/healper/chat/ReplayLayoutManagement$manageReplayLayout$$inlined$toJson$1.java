/*
 * Gson TypeToken subclass that carries the MessageSupportModelNew type for JSON conversion.
 */
package com.evveza.healper.chat;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.support.MessageSupportModelNew;

public final class ReplayLayoutManagement$manageReplayLayout$$inlined$toJson$1 extends TypeToken<MessageSupportModelNew> {
}
