/*
 * Gives Gson the full generic type ArrayList<BidSubmitGameModel> for converting JSON lists.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

class TriplePanaBidSubmitTypeToken: TypeToken<ArrayList<BidSubmitGameModel>>() {}
