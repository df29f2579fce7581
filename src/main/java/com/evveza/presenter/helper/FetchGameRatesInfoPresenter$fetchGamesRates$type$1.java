package com.evveza.presenter.helper;

import com.google.gson.reflect.TypeToken;
import com.evveza.model.base.ResponseObjectWrapper;
import com.evveza.model.home.sideMenu.gameRate.GamesRatesResultModel;

/**
 * Gson TypeToken for ResponseObjectWrapper<GamesRatesResultModel> in fetchGamesRates().
 */
public final class FetchGameRatesInfoPresenter$fetchGamesRates$type$1 extends TypeToken<ResponseObjectWrapper<GamesRatesResultModel>> {
}
