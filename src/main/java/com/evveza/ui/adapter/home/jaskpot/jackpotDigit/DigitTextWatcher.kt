package com.evveza.ui.adapter.home.jaskpot.jackpotDigit

import android.text.Editable
import android.text.TextWatcher
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel

/**
 * Keeps a jackpot digit row's points in its model and tells the adapter's listener.
 */
class DigitTextWatcher(
    private val model: JackpotDigitModel,
    private val adapter: JackpotDigitAdapter,
    private val holder: JackpotDigitAdapter.ViewHolder,
    private val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val points = s?.toString()?.trim() ?: ""
        if (points == model.gamePoint) return
        model.gamePoint = points
        adapter.callback?.onItemClick(position, model)
    }
}
