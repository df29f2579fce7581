/*
 * Called with the tapped game's model and its position in the list.
 */
package ye

import com.evveza.model.home.starLine.StarLineGameModel

/** A game of a market or starline slot was tapped. */
interface StarLineGameClickListener {
    fun onGameClick(item: StarLineGameModel, position: Int)
}
