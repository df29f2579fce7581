/*
 * Holds a fixed integer digit plus its display string, which defaults to "0" rather than empty,
 * with changeable point, count and isExtraBox fields.
 */
package com.evveza.model.home.sugGame

class SpDpTpBulkModel(val gameDigit: Int = 0, val gameDigitDisplay: String = "0", var gamePoint: Int = 0, var noOfSelectedDigit: Int = 0, var isExtraBox: Boolean = false)
