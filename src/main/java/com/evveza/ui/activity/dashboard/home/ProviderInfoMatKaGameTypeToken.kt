/*
 * Gson type token for deserializing a HomeGameListModel.
 */
package com.evveza.ui.activity.dashboard.home

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

class ProviderInfoMatKaGameTypeToken : TypeToken<HomeGameListModel>()
