package com.evveza.ui.adapter.home.jaskpot.jackpotDigit

import com.evveza.ui.adapter.subGame.SingleDigitTextWatcher

/** Keeps a jackpot digit row's points in its model and tells the adapter's listener. */
typealias DigitTextWatcher = SingleDigitTextWatcher
