/*
 * Holds an integer digit with changeable point text; isSelected is a val, so it cannot change
 * after construction.
 */
package com.evveza.model.home.sugGame

class SingleDigitModel(val gameDigit: Int = 0, var gamePoint: String = "", val isSelected: Boolean = false)
