/*
 * Maps a server game name to a bid activity class name and launches it, and decides whether a
 * market takes bids. bidScreenOf builds a fully qualified class name as a plain string, so
 * openBidScreen starts it with setClassName and catches a launch failure. isMarketPlayable and
 * showMarketClosed work as a pair in the slot and match lists: a false result is followed by the
 * closed message.
 */
package fd

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.evveza.R
import com.evveza.model.home.bottomMenu.home.HomeGameListModel
import com.evveza.model.home.starLine.StarLineGameModel
import j9.JsonParser
import stringutils.normalize

private const val SUB_GAME = "com.evveza.ui.activity.dashboard.home.subGame."

/** The bid screen of a game, by the game's name as the server lists it ("Single Digit" ...). */
internal fun bidScreenOf(gameName: String, mainGame: Int): String? {
    // Every key below is compared against the normalized name, so a server name matches only once
    // normalize turns it into one of these forms.
    val key = gameName.normalize()
    // Jackpot has its own short table, so a jackpot name found only in the matka table gives null.
    // Group jodi and red bracket match by prefix, so longer names that start with those keys also
    // resolve.
    if (mainGame == 3) {
        return when {
            key.startsWith("groupjodi") -> SUB_GAME + "jackpot.GroupJodiJackpotActivity"
            key.startsWith("redbracket") -> SUB_GAME + "matka.RedBracketGameActivity"
            key == "jackpotdigit" -> SUB_GAME + "jackpot.JackpotDigitActivity"
            else -> null
        }
    }
    // An unknown name returns null from the whole function through the else branch. Several names
    // share one screen; for example, singlepana and doublepana both open
    // SingleDoubleTriplePanaActivity.
    val matka = when (key) {
        "singledigit" -> "SingleDigitActivity"
        "singledigitbulk" -> "SingleDigitBulkActivity"
        "jodidigit" -> "JodiDigitGameActivity"
        "jodidigitbulk" -> "JodiDigitBulkGameActivity"
        "singlepana", "doublepana" -> "SingleDoubleTriplePanaActivity"
        "singlepanabulk", "doublepanabulk", "triplepanabulk" -> "SingleDoubleTriplePanaBulkActivity"
        "triplepana" -> "TriplePanaGameActivity"
        "spmotor", "dpmotor" -> "SpDpMotorGameActivity"
        "spdptp" -> "SpDpTpGameActivity"
        "choicepanaspdp" -> "ChoicePanaSpDpActivity"
        "panelgroup" -> "PanelGroupActivity"
        "twodigitpanel" -> "TwoDigitPanelActivity"
        "groupjodi" -> "GroupJodiActivity"
        "digitbasedjodi" -> "DigitBasedJodiActivity"
        "redbrackets" -> "RedBracketGameActivity"
        "oddeven" -> "OddEvenGameActivity"
        "halfsangama" -> "HalfSanGamAGameActivity"
        "halfsangamb" -> "HalfSanGamBGameActivity"
        "fullsangam" -> "FullSunGamActivity"
        "allinone" -> "AllInOneGameActivity"
        else -> return null
    }
    return SUB_GAME + "matka." + matka
}

/**
 * Opens the bid screen of [game] of the market/slot [providerJson] ([mainGame]: 1 main market,
 * 2 starline, 3 jackpot, 6 cricket bazaar). A hidden (locked) game or one without a bid screen
 * says so instead. [gameIdsJson]: the market's games (names and ids), which the all-in-one and
 * other multi-game screens file their bids under.
 */
internal fun openBidScreen(activity: Activity, game: StarLineGameModel, providerId: String, providerJson: String, mainGame: Int, gameIdsJson: String = "") {
    val screen = bidScreenOf(game.name, mainGame)
    // A hidden game is refused even when its screen exists.
    if (game.hide || screen == null) {
        Toast.makeText(activity, R.string.msg_game_not_available, Toast.LENGTH_SHORT).show()
        return
    }
    val intent = Intent().setClassName(activity, screen)
        .putExtra("KEY_PROVIDER_ID", providerId)
        .putExtra("KEY_ALL_GAME_DATA", providerJson)
        .putExtra("KEY_SUB_GAME_DATA", JsonParser.toJson(game))
        .putExtra("game_name", game.name)
        .putExtra("KEY_WHERE_MAIN_GAME", mainGame)
        .putExtra("KEY_EXTRA_GAME_ID_VALUES", gameIdsJson)
    // A class name that is not a declared activity makes startActivity throw, which ends here with
    // the same not-available message.
    try {
        activity.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
        Toast.makeText(activity, R.string.msg_game_not_available, Toast.LENGTH_SHORT).show()
    }
}

/**
 * Whether [market] takes bids now: not closed for today, not still on yesterday's session, and
 * running (for open, or also for close when [closeSessionPlays]).
 */
fun isMarketPlayable(market: HomeGameListModel, closeSessionPlays: Boolean): Boolean {
    val status = market.status.normalize()
    // Closed for today, or still on yesterday's session, wins over any running status.
    if (status == "closedfortoday" || market.isMarketOpenForYesterday) return false
    // Example: a status that normalizes to runningforclose is playable for cricket, which passes
    // true, and refused for starline and jackpot slots, which pass false.
    return status == "runningforopen" || (closeSessionPlays && status == "runningforclose")
}

/** Tells the user [market] takes no bids now: the server's status text, else a plain message. */
fun showMarketClosed(activity: Activity, market: HomeGameListModel) {
    val text = market.newStausText.ifEmpty { activity.getString(R.string.msg_market_closed) }
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}
