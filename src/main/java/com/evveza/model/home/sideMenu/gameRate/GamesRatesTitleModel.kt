package com.evveza.model.home.sideMenu.gameRate

/** A section of the game rates screen: its title, message, whether it is open, and its rates. */
data class GamesRatesTitleModel(
    var gameTitle: String = "",
    var gameMessage: String = "",
    var isExpanded: Boolean = false,
    var gamesRatesList: ArrayList<GamesRateDataList> = ArrayList()
)
