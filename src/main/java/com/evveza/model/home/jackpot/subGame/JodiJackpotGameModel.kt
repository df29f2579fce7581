/*
 * Pairs a digit with its points and a flag, which default to 0 and false.
 */
package com.evveza.model.home.jackpot.subGame

class JodiJackpotGameModel(

    val digit: Int = 0,
    val point: Int = 0,
    val gameTypeOpen: Boolean = false
)
