/*
 * A two-method listener for main market rows; both methods get the row's model and position.
 */
package callback

import com.evveza.model.home.bottomMenu.home.HomeGameListModel

/** What a main market row reports: the row or its Play button was tapped, or its info icon. */
interface GameCallback {
    fun onItemClick(item: HomeGameListModel, position: Int)
    fun onGameInfoClick(item: HomeGameListModel, position: Int)
}
