/*
 * Gson type token that lets JSON be read as a list of bid submission models.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

internal class BidSubmitListTypeToken : TypeToken<ArrayList<BidSubmitGameModel>>()
