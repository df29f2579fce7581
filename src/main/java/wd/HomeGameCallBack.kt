/*
 * Callback that the cricket bazaar list adapter calls with the tapped row's model and its
 * position.
 */
package wd

import com.evveza.model.home.bottomMenu.home.HomeGameListModel

/** A cricket bazaar match row: its info block or its Play button was tapped. */
interface HomeGameCallBack {
    fun onGameInfoClick(item: HomeGameListModel, position: Int)
    fun onPlayClick(item: HomeGameListModel, position: Int)
}
