/*
 * Declares a Gson type token for reading JSON into a nullable list of BidSubmitGameModel entries.
 */
package com.evveza.ui.activity.dashboard.home.subGame.matka

import com.google.gson.reflect.TypeToken
import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

import java.util.ArrayList

class BidSubmitListTypeToken : TypeToken<ArrayList<BidSubmitGameModel?>?>()
