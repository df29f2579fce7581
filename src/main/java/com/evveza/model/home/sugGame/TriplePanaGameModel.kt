/*
 * Keeps the digit both as Int and as String; only gamePoint can change after construction, and
 * isSelected stays fixed.
 */
package com.evveza.model.home.sugGame

class TriplePanaGameModel(val gameDigit: Int = 0, val gameDigitString: String = "", var gamePoint: String = "", val isSelected: Boolean = false)
