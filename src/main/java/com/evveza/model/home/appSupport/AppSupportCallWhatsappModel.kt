/*
 * Pairs a GameType with a mutable selection flag that starts unselected.
 */
package com.evveza.model.home.appSupport

import gametype.GameType

class AppSupportCallWhatsappModel(

    val mainGameType: GameType,

    var isSelected: Boolean = false
)
