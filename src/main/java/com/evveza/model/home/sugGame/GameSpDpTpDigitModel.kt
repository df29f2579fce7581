/*
 * Holds a panaNo string and a selection flag that can be toggled after construction; both default
 * to empty and false.
 */
package com.evveza.model.home.sugGame

class GameSpDpTpDigitModel(val panaNo: String = "", var isSelected: Boolean = false)
