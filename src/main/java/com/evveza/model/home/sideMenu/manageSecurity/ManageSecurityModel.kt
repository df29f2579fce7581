package com.evveza.model.home.sideMenu.manageSecurity

/** An app-lock frequency option: [id] is what is stored (1 immediately, 2 after 3, 3 after 10 minutes). */
class ManageSecurityModel(
    var id: Int = 0,
    var name: String = "",
    var isSelected: Boolean = false
)
