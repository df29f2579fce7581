/*
 * A Gson TypeToken subclass that captures HomeGameListModel as a type for deserialization.
 */
package com.evveza.ui.fragment.game

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.bottomMenu.home.HomeGameListModel

class MainMarketProviderInfoToken  : TypeToken<HomeGameListModel>() {
}
