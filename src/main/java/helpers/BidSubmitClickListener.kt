/*
 * A keyboard-visibility callback passed as a function value. For code 12 it shows or hides the
 * view; every other code does nothing.
 */
package helpers

import android.view.View

/**
 * Keyboard-visibility listener; [code] 12 shows [view] while the keyboard is open and hides it
 * once the keyboard closes.
 */
class BidSubmitClickListener(private val view: View, private val code: Int) : (Boolean) -> Unit {
    override fun invoke(keyboardVisible: Boolean) {
        when (code) {
            // GONE rather than INVISIBLE, so the view gives up its layout space while the keyboard
            // is closed.
            12 -> view.visibility = if (keyboardVisible) View.VISIBLE else View.GONE
        }
    }
}
