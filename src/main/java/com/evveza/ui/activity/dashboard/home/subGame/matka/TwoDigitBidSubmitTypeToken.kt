package com.evveza.ui.activity.dashboard.home.subGame.matka

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * A subclass captures the full generic type, so Gson can restore a list of BidSubmitGameModel.
 */
class TwoDigitBidSubmitTypeToken: TypeToken<ArrayList<BidSubmitGameModel>>() {}
