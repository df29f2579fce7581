/*
 * Opens the bid screen for a tapped jackpot game. It passes on the provider id and provider JSON
 * this screen received, with 3. Missing extras become empty strings.
 */
package gd

import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.activity.dashboard.home.jackpot.JackpotGameListActivity
import fd.openBidScreen
import listener.GameCallback

/** A game of a jackpot slot was tapped: its bid screen opens. */
class GameSelectListener(private val activity: JackpotGameListActivity) : GameCallback {
    override fun onGameClick(item: StarLineGameModel, position: Int) {
        openBidScreen(
            activity, item,
            activity.intent.getStringExtra("KEY_PROVIDER_ID").orEmpty(),
            activity.intent.getStringExtra("KEY_ALL_GAME_DATA").orEmpty(),
            3
        )
    }
}
