/*
 * Holds a fixed gameDigit string with point, type and gameTypeDisplayed strings that stay
 * changeable; every field defaults to empty.
 */
package com.evveza.model.home.sugGame

class GroupJodiJackpotModel(
    val gameDigit: String = "",
    var gamePoint: String = "",
    var gameType: String = "",
    var gameTypeDisplayed: String = ""
)
