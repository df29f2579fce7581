/*
 * A text watcher on the digit based jodi screen's digit fields. Once a field holds exactly one
 * character, focus moves on: code 0 goes from the open field to the close field, and code 1 goes
 * to the points field. The other two callbacks do nothing.
 */
package id

import android.text.Editable
import android.text.TextWatcher
import com.evveza.ui.activity.dashboard.home.subGame.matka.DigitBasedJodiActivity

/**
 * Digit fields of the digit based jodi screen: a digit typed in the open field ([code] 0) moves
 * on to the close field, one in the close field (1) to the points.
 */
class DigitTextWatcher(private val activity: DigitBasedJodiActivity, private val code: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Only a length of exactly 1 moves focus. Clearing a field (length 0) or pasting two
        // characters leaves focus where it is.
        if ((s?.length ?: 0) != 1) return
        when (code) {
            // Code 0: focus goes to the close field.
            0 -> activity.binding.bidLayout.edtJodiClose.requestFocus()
            // Code 1: focus goes to the points field.
            1 -> activity.binding.bidLayout.edtBidPoint.requestFocus()
        }
    }
}
