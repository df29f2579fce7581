/*
 * The card tap and the arrow tap arrive as separate calls, each with the slot's model and
 * position.
 */
package ye

import com.evveza.model.home.bottomMenu.home.HomeGameListModel

/** A starline slot card: the card was tapped, or its arrow (the slot's info). */
interface StarLineSlotClickListener {
    fun onGameClick(item: HomeGameListModel, position: Int)
    fun onTimeChart(item: HomeGameListModel, position: Int)
}
