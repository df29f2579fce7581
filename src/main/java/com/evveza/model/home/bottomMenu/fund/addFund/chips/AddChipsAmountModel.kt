package com.evveza.model.home.bottomMenu.fund.addFund.chips

/** A preset amount chip on the add-fund screen; [isSelected] marks the chip last tapped. */
class AddChipsAmountModel(
    val chipsAmount: Int,
    var isSelected: Boolean = false
)
