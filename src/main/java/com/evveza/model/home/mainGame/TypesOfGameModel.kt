/*
 * Pairs a GameType with a mutable isSelected flag, which is false unless one is passed in.
 */
package com.evveza.model.home.mainGame

import gametype.GameType

class TypesOfGameModel(
    val mainGameType: GameType,
    var isSelected: Boolean = false
)
