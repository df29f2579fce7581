/*
 * Text watcher that acts only after each edit, chosen by numeric code: it either strips non-digits
 * in place or copies the text into the pana screen's field.
 */
package callbacks

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches a bid screen's entry field; [code] 5: the all-in-one digit field keeps digits only (so
 * the screen can read it as a number); 11: the pana screen's pana field is its pana input.
 */
class AmountTextWatcher(private val owner: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            5 -> {
                val text = s ?: return
                // Example: "1a2" filters to "12".
                val digits = text.filter { it.isDigit() }
                // The replace happens only when something was dropped. It triggers this watcher
                // again, but the second pass finds digits only and stops, so there is no loop.
                if (digits.length != text.length) text.replace(0, text.length, digits)
            }
            // A null text stores an empty string; an owner of another type is ignored.
            11 -> (owner as? com.evveza.ui.activity.dashboard.home.subGame.matka.SingleDoubleTriplePanaActivity)?.panaInput = s?.toString() ?: ""
        }
    }
}
