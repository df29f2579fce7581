/*
 * Holds two read-only strings, gameDigit and providerGameId, both empty by default and
 * unchangeable after construction.
 */
package com.evveza.model.home.sugGame

class TwoDigitPanelGameModel(val gameDigit: String = "", val providerGameId: String = "")
