package com.evveza.ui.activity.dashboard.home.subGame.matka

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

// Gson type token for a list of bid models
class BidSubmitListTypeToken : TypeToken<ArrayList<BidSubmitGameModel>>()
