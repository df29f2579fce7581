/*
 * Gson type token describing a single HomeGameListModel for generic deserialization.
 */
package com.evveza.ui.activity.dashboard.home.jackpot

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

class HomeGameListTypeToken:TypeToken<HomeGameListModel>()
