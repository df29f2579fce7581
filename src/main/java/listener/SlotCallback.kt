package listener

import com.evveza.model.home.bottomMenu.home.HomeGameListModel

/** A jackpot slot row: its Play area or its info dot was tapped. */
interface SlotCallback {
    /**
     * Row callback with one handler for the Play area and another for the info dot.
     */
    fun onPlayClick(item: HomeGameListModel, position: Int)
    fun onInfoClick(item: HomeGameListModel, position: Int)
}
