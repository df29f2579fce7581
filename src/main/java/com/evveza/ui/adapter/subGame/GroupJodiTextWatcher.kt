package com.evveza.ui.adapter.subGame

/** Keeps a jodi row's points in its model and tells the adapter's listener. */
typealias GroupJodiTextWatcher = SingleDigitTextWatcher
