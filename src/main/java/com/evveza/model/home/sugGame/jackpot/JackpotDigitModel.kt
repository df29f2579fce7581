package com.evveza.model.home.sugGame.jackpot

/**
 * A jackpot digit row: the digit, its text ("000" for 0), the points typed (text) and whether it
 * is chosen.
 */
class JackpotDigitModel(
    val gameDigit: Int = 0,
    val gameDigitString: String = "",
    var gamePoint: String = "",
    var isSelected: Boolean = false
)
