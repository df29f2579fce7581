/*
 * Ties each game family to its numeric type, its display key and its path code. Lookups go by
 * [gameType]: fromValue, fromSource and sessionFor all fall back to the main market, while
 * findConfig returns null instead. The open/close helpers and their jodi aliases are plain
 * comparisons against starline (2) and jackpot (3).
 */
package fa

/**
 * The main game families as the API knows them: [gameType] is the "KEY_WHERE_MAIN_GAME" value
 * (1 main market, 2 starline, 3 jackpot), [key] the family's name, shown as the session of its bids.
 */
enum class ApiConfig(val gameType: Int, val key: String) {
    GAME_GAME(1, "Main Market"),
    GAME_STAR_LINE(2, "Starline"),
    GAME_JACKPOT(3, "Jackpot"),
    GAME_CRICKET_BAZAAR(6, "cricket");

    val gameId: Int get() = gameType

    /** The session label of this family's bids (the same as [key]). */
    val sessionCode: String get() = key

    /** The family's name in the game list paths (api/get-home-data/<code>). */
    val code: String
        get() = when (this) {
            // The path code is separate from [key]: the cricket entry is "cricket" by key but
            // "cricket_matka" here.
            GAME_GAME -> "game"
            GAME_STAR_LINE -> "starline"
            GAME_JACKPOT -> "jackpot"
            GAME_CRICKET_BAZAAR -> "cricket_matka"
        }

    /** Paths of the game list API. */
    object Constants {
        /** The games of one market or slot: api/get-home-data/<gameCode>/<providerId>. */
        fun buildGameCodeProviderApi(gameCode: String, providerId: String): String =
            "api/get-home-data/$gameCode/$providerId"
    }

    companion object {
        /**
         * Exposes the nested Constants object through the companion.
         */
        val constants = Constants

        /** The family for a "KEY_WHERE_MAIN_GAME" value; the main market for unknown values. */
        fun fromValue(value: Int): ApiConfig = entries.firstOrNull { it.gameType == value } ?: GAME_GAME

        /**
         * The same lookup and fallback as fromValue.
         */
        fun fromSource(value: Int): ApiConfig = fromValue(value)

        fun sessionFor(value: Int): ApiConfig = fromValue(value)

        /**
         * For example, 4 gives null here but GAME_GAME from fromValue; 6 gives the cricket family.
         */
        fun findConfig(value: Int): ApiConfig? = entries.firstOrNull { it.gameType == value }

        /** Starline games run one session that is always open. */
        fun isOpenType(gameType: Int): Boolean = gameType == GAME_STAR_LINE.gameType

        /** Jackpot games run one session, shown as close. */
        fun isCloseType(gameType: Int): Boolean = gameType == GAME_JACKPOT.gameType

        /** The provider type the bid history filter lists markets of when none is given. */
        const val DATA_TYPE_GAME = "game"

        /** Starline bids have no open/close session, so the history filter offers none. */
        fun isJodiHuf(gameType: Int): Boolean = isOpenType(gameType)

        /** Jackpot bids have no open/close session either. */
        fun isJodiDph(gameType: Int): Boolean = isCloseType(gameType)
    }
}
