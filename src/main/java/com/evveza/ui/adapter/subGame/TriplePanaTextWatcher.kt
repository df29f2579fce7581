package com.evveza.ui.adapter.subGame

/** Keeps a triple pana row's points in its model and tells the adapter's listener. */
typealias TriplePanaTextWatcher = SingleDigitTextWatcher
