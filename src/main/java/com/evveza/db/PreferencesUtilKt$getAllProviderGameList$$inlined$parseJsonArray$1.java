/*
 * Captures ArrayList<HomeGameListModel> as a Gson TypeToken so a JSON array deserializes into that
 * generic list.
 */
package com.evveza.db;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.home.bottomMenu.home.HomeGameListModel;

import java.util.ArrayList;

public final class PreferencesUtilKt$getAllProviderGameList$$inlined$parseJsonArray$1 extends TypeToken<ArrayList<HomeGameListModel>> {
}
