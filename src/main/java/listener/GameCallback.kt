/*
 * Callback for taps on a game row, carrying the row's model and its adapter position.
 */
package listener

import com.evveza.model.home.starLine.StarLineGameModel

/** A game of a jackpot slot was tapped. */
interface GameCallback {
    fun onGameClick(item: StarLineGameModel, position: Int)
}
