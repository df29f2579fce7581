/*
 * Callback for game-rate taps; its empty default body makes overriding optional.
 */
package listener

/** Told about a tapped game-rate section. */
interface GameRateCallback {
    fun onGameRateClick(position: Int, item: Any?) {}
}
