/*
 * Gson TypeToken that keeps the nested wrapper, support data and channel types available at
 * runtime for deserializing support channel responses.
 */
package com.evveza.ui.fragment

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.bottomMenu.support.base.SupportDataModel
import com.evveza.model.support.SupportChannelModel

class SupportChatTypeToken : TypeToken<ResponseObjectWrapper<SupportDataModel<SupportChannelModel>>>()
