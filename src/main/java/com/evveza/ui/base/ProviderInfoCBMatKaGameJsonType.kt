/*
 * Gson type token for reading or writing one HomeGameListModel from provider JSON.
 */
package com.evveza.ui.base

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

@Suppress("SpellCheckingInspection")
class ProviderInfoCBMatKaGameJsonType : TypeToken<HomeGameListModel>()
