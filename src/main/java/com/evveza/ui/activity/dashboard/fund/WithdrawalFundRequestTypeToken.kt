/*
 * Gson type token for a response wrapper whose payload is a nullable BaseEmptyModel.
 */
package com.evveza.ui.activity.dashboard.fund

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.BaseEmptyModel
import com.evveza.model.base.ResponseObjectWrapper

class WithdrawalFundRequestTypeToken : TypeToken<ResponseObjectWrapper<BaseEmptyModel?>>()
