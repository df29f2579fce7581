/*
 * Gson type token for a single HomeGameListModel.
 */
package com.evveza.ui.fragment.game

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

class FragmentGameCricketBazaarProviderInfoMatKaGameToJson1 : TypeToken<HomeGameListModel>() {
}
