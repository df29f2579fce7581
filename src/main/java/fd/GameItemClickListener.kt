/*
 * Opens the bid screen for a tapped game. It passes on the hosting activity's own provider extras,
 * its whereGame value as mainGame, and the whole current game list as JSON for multi-game screens.
 * Missing extras become empty strings.
 */
package fd

import com.evveza.model.home.starLine.StarLineGameModel
import com.evveza.ui.activity.dashboard.home.StarLineGamesActivity
import ye.StarLineGameClickListener

/** A game of a market / starline slot / cricket match was tapped: its bid screen opens. */
class GameItemClickListener(private val activity: StarLineGamesActivity) : StarLineGameClickListener {
    override fun onGameClick(item: StarLineGameModel, position: Int) {
        openBidScreen(
            activity, item,
            activity.intent.getStringExtra("KEY_PROVIDER_ID").orEmpty(),
            activity.intent.getStringExtra("KEY_ALL_GAME_DATA").orEmpty(),
            activity.whereGame,
            j9.JsonParser.toJson(activity.gameList)
        )
    }
}
