/*
 * Adapts DialogCallback to a listener held as Any?. For code 28 it casts the listener to
 * GameSubmitListener and calls onGameSubmit; when the cast fails, or the code is any other value,
 * nothing happens.
 */
package wrappers

import callback.DialogCallback
import callbacks.GameSubmitListener

/**
 * A dialog callback over a listener; [code] 28 passes the summary's Submit on to a
 * [GameSubmitListener].
 */
class SubmitCallbackWrapper(private val listener: Any?, private val code: Int) : DialogCallback {
    override fun onProceed() {
        when (code) {
            28 -> (listener as? GameSubmitListener)?.onGameSubmit()
        }
    }
}
