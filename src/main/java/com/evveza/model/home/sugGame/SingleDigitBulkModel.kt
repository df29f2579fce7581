/*
 * Holds a fixed integer digit with a changeable point value, selected-digit count and isExtraBox
 * flag, defaulting to zero or false.
 */
package com.evveza.model.home.sugGame

class SingleDigitBulkModel(
    val gameDigit: Int = 0,
    var gamePoint: Int = 0,
    var noOfSelectedDigit: Int = 0,
    var isExtraBox: Boolean = false
)
