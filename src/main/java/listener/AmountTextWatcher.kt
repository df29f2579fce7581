/*
 * Moves focus between entry fields after each edit, casting owner to the screen on every event.
 * Only afterTextChanged does anything.
 */
package listener

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.home.subGame.matka.TwoDigitPanelActivity

/**
 * Text watcher; [code] 13: two digits typed in the two digit panel screen move on to its points
 * field.
 */
class AmountTextWatcher(private val owner: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            // 0 / 1 / 2: a digit typed in a choice pana digit field moves on to the next field.
            0, 1, 2 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.ChoicePanaSpDpActivity)?.let {
                // Only text of exactly one character moves focus on. Deleting it, or pasting
                // longer text, leaves focus where it is.
                if ((s?.length ?: 0) != 1) return
                // 0 focuses aLaItem, 1 focuses jodiItem, and 2 focuses tenForOne.
                when (code) {
                    0 -> it.binding.incChoicePana.aLaItem.requestFocus()
                    1 -> it.binding.incChoicePana.jodiItem.requestFocus()
                    else -> it.binding.incChoicePana.tenForOne.requestFocus()
                }
            }
            13 -> (owner as? TwoDigitPanelActivity)?.let {
                // Fires only at a length of exactly 2, so a third character, or deleting back to
                // one, does not move focus.
                if ((s?.length ?: 0) == 2) it.binding.d.b.requestFocus()
            }
        }
    }
}
