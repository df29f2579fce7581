/*
 * Holds one bid's values with no serialized-name annotations. Only amount and gameSession can
 * change after construction, and gameType defaults to 1.
 */
package com.evveza.model.home.jackpot.subGame

class BidSubmitGameModel(
    val userId: String = "",
    val providerId: String = "",
    val providerGameId: String = "",
    val bidDate: String = "",
    var amount: Int = 0,
    val bidDigit: String = "",
    val providerType: String = "",
    var gameSession: String = "",
    val gameSessionDisplayed: String = "",
    val gameType: Int = 1,
    val sPdPtPDigit: Int = 0,
)
