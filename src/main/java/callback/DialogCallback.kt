/*
 * A single-method callback that a dialog runs when the user proceeds.
 */
package callback

/**
 * A dialog's "proceed" action (e.g. Submit in the bid summary).
 */
fun interface DialogCallback {
    fun onProceed()
}
