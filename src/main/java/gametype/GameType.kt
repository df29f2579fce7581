/*
 * Gives each home tab a numeric type id and a title string. ItemClickListener compares typeId with
 * the home screen's selected type to decide whether a tap changes tabs.
 */
package gametype

import com.evveza.R

/**
 * The home screen's game families (tabs): main market, starline, jackpot and cricket bazaar.
 * [typeId] is the id the home screen keeps as its selected type; [labelRes] the tab's title.
 */
enum class GameType(val typeId: Int, val labelRes: Int) {
    GAME_MAIN_MARKET(1, R.string.btn_main_market),
    GAME_STAR_LINE(2, R.string.btn_star_line),
    GAME_JACKPOT(3, R.string.btn_jackpot),
    GAME_CRICKET_BAZAAR(4, R.string.btn_cricket_bazaar);
}
