package com.evveza.model.home.bottomMenu.fund

/** A withdraw method row (bank account or UPI id): number, kind and whether it is chosen. */
class WithdrawModel(
    val cardNumber: String = "",
    val withdrawalType: String = "",
    var isSelected: Boolean = false
)
