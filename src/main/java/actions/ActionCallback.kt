/*
 * Callback invoked like a lambda; for code 14 it runs the odd even screen's submit, and any other
 * code or owner does nothing.
 */
package actions

import com.evveza.ui.activity.dashboard.home.subGame.matka.OddEvenGameActivity

/**
 * Callback; [code] 14: the odd even screen's points field was done: queue the bids.
 */
class ActionCallback(private val owner: Any?, private val code: Int) : () -> Unit {
    override fun invoke() {
        when (code) {
            14 -> (owner as? OddEvenGameActivity)?.onSubmitClicked()
        }
    }
}
