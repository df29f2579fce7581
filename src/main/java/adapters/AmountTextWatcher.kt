/*
 * Text watcher that, for code 4, runs the BidPointWatcher's check after every edit of the watched
 * field. Any other code or target does nothing, and the before and during callbacks are ignored.
 */
package adapters

import android.text.Editable
import android.text.TextWatcher
import gameplay.BidPointWatcher

/**
 * Text watcher whose action [code] picks: 4 runs a [BidPointWatcher] after each change.
 */
class AmountTextWatcher(private val target: Any?, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        when (code) {
            4 -> (target as? BidPointWatcher)?.check()
        }
    }
}
