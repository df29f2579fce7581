/*
 * Day-session callback.
 */
package listeners

import com.evveza.model.home.jackpot.subGame.GameTypeModel

/**
 * Told the market's day session: [onDaySessionLoaded] with "Open" or "Close", and
 * [onGameTypeLoaded] with the session flags when the server sent them.
 */
interface DaySessionListener {
    fun onDaySessionLoaded(gameStatus: String)

    /**
     * Only the session string must be handled; this has an empty default, so implementers may
     * ignore the flags.
     */
    fun onGameTypeLoaded(gameType: GameTypeModel) {}
}
