package com.evveza.ui.adapter.subGame

import android.text.Editable
import android.text.TextWatcher
import com.evveza.model.home.sugGame.TriplePanaGameModel

/**
 * Keeps a triple pana row's points in its model and tells the adapter's listener.
 */
class TriplePanaTextWatcher(
    private val model: TriplePanaGameModel,
    private val adapter: TriplePanaGameAdapter,
    private val holder: TriplePanaGameAdapter.ViewHolder,
    private val position: Int
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val points = s?.toString()?.trim() ?: ""
        if (points == model.gamePoint) return
        model.gamePoint = points
        adapter.listener?.onItemClick(position, model)
    }
}
