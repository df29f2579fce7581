package com.evveza.model.home.sideMenu.profile

import media.ChooseMediaType

/** A media action of the picker sheet and its icon. */
class ChooseMediaModel(
    var profileMediaType: ChooseMediaType,
    var menuLogo: Int = 0
)
