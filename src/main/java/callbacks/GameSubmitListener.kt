/*
 * Single-method interface, so a Kotlin lambda can serve as the listener.
 */
package callbacks

/**
 * Told when the user confirms the bids in the submit summary.
 */
fun interface GameSubmitListener {
    fun onGameSubmit()
}
