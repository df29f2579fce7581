/*
 * Gson type token for a ResponseObjectWrapper holding a GameTypeModel, keeping the generic
 * argument that erasure would drop.
 */
package com.evveza.ui.base

import com.google.gson.reflect.TypeToken
import com.evveza.model.base.ResponseObjectWrapper
import com.evveza.model.home.jackpot.subGame.GameTypeModel

@Suppress("SpellCheckingInspection")
class DoBidsSubmitOnSuccessType : TypeToken<ResponseObjectWrapper<GameTypeModel>>()
