/*
 * Copies a points field's text into its row model and reports the row to the adapter's listener.
 * Each public constructor binds the model's gamePoint property and the adapter's listener. The
 * jackpot adapter supplies its callback instead. This lets afterTextChanged write through a
 * property reference without knowing the model type. The listener gets the row position and the
 * model itself.
 */
package com.evveza.ui.adapter.subGame

import android.text.Editable
import android.text.TextWatcher
import com.evveza.model.home.sugGame.GroupJodiJackpotModel
import com.evveza.model.home.sugGame.SingleDigitModel
import com.evveza.model.home.sugGame.TriplePanaGameModel
import com.evveza.model.home.sugGame.jackpot.JackpotDigitModel
import com.evveza.ui.adapter.home.jaskpot.jackpotDigit.JackpotDigitAdapter
import listener.AdapterListener
import kotlin.reflect.KMutableProperty0

/**
 * Keeps a points row's points in its model and tells the adapter's listener: the one watcher of
 * the single digit, jodi, triple pana and jackpot digit rows (the others name it by a typealias).
 */
class SingleDigitTextWatcher private constructor(
    private val model: Any,
    private val points: KMutableProperty0<String>,
    private val listener: AdapterListener?,
    private val position: Int
) : TextWatcher {
    constructor(model: SingleDigitModel, adapter: SingleDigitAdapter, holder: SingleDigitAdapter.ViewHolder, position: Int) :
        this(model, model::gamePoint, adapter.listener, position)

    constructor(model: GroupJodiJackpotModel, adapter: GroupJodiJackpotAdapter, holder: GroupJodiJackpotAdapter.ViewHolder, position: Int) :
        this(model, model::gamePoint, adapter.listener, position)

    constructor(model: TriplePanaGameModel, adapter: TriplePanaGameAdapter, holder: TriplePanaGameAdapter.ViewHolder, position: Int) :
        this(model, model::gamePoint, adapter.listener, position)

    /**
     * The jackpot adapter exposes its listener as callback, which is passed in the same way.
     */
    constructor(model: JackpotDigitModel, adapter: JackpotDigitAdapter, holder: JackpotDigitAdapter.ViewHolder, position: Int) :
        this(model, model::gamePoint, adapter.callback, position)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty, and spaces are trimmed, so " 25 " is stored as "25".
        val text = s?.toString()?.trim() ?: ""
        // Unchanged text, such as "25" typed over a stored "25", returns early, so the listener is
        // not called again.
        if (text == points.get()) return
        points.set(text)
        listener?.onItemClick(position, model)
    }
}
