package bid

/**
 * Which inputs a bid screen offers, from its "KEY_WHERE_MAIN_GAME" value (1 main market with an
 * Open and a Close session, 2 starline, 3 jackpot: one session each).
 */
class BidAmountValidator {
    /** The main market: both sessions can be chosen. */
    fun isMainGame(whereMainGame: Int): Boolean = whereMainGame == 1

    /** A game with a single session, so no session selector is offered. */
    fun isCloseOnly(whereMainGame: Int): Boolean = whereMainGame == 2

    fun shouldHideView(whereMainGame: Int): Boolean = whereMainGame == 2

    /** The main market's two digit panel takes bids on the close session (its Close label shows). */
    fun isOpenPanel(whereMainGame: Int): Boolean = whereMainGame == 1

    /** Games other than the main market take odd/even bids without a date choice. */
    fun usesOddEvenLayout(whereMainGame: Int): Boolean = whereMainGame != 1
}
