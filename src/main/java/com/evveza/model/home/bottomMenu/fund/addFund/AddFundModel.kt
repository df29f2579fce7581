package com.evveza.model.home.bottomMenu.fund.addFund

/** A deposit method row: its name, logo drawable and whether it is the chosen one. */
class AddFundModel(
    val depositMethod: String = "",
    val depositLogo: Int,
    var isSelected: Boolean = false
)
