/*
 * Gson type token for a response wrapper whose payload is a nullable GameTypeModel.
 */
package com.evveza.ui.activity.dashboard.fund.bank

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel

class SetDefaultBankDetailsTypeToken: TypeToken<ResponseObjectWrapper<GameTypeModel?>>()
