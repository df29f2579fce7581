/*
 * Gson type token for serialising or parsing a single GameTypeModel.
 */
package com.evveza.ui.base

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.GameTypeModel

@Suppress("SpellCheckingInspection")
class DialogGameTypeCommonJsonType : TypeToken<GameTypeModel>()
