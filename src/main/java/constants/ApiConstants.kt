/*
 * Maps the game family code that screens pass around to its enum entry, and answers layout
 * questions per family for bid lists and charts. Every lookup goes through fromCode, so an unknown
 * code such as 5 behaves as the main market.
 */
package constants

/**
 * The main game families by their "KEY_WHERE_MAIN_GAME" code (1 main market, 2 starline,
 * 3 jackpot). [key] (also [label], [typeName], [apiType], [value], [sessionCode]) is the
 * family's name, shown as the session of its bids in the submit summary.
 */
enum class ApiConstants(val code: Int, val key: String) {
    MAIN_MARKET(1, "Main Market"),
    STARLINE(2, "Starline"),
    JACKPOT(3, "Jackpot");

    /**
     * All these names return the same key text: STARLINE.label and STARLINE.sessionCode are both
     * "Starline".
     */
    val label: String get() = key
    val typeName: String get() = key
    val apiType: String get() = key
    val value: String get() = key
    val sessionCode: String get() = key
    val title: String get() = key

    companion object {
        /** The family of [code]; the main market for unknown codes. */
        fun fromCode(code: Int): ApiConstants = entries.firstOrNull { it.code == code } ?: MAIN_MARKET
        /**
         * These four forward to fromCode and keep its main-market fallback.
         */
        fun fromValue(code: Int): ApiConstants = fromCode(code)
        fun forSession(code: Int): ApiConstants = fromCode(code)
        fun sessionInfo(code: Int): ApiConstants = fromCode(code)
        fun sessionType(code: Int): ApiConstants = fromCode(code)

        /**
         * These test the raw code, so an unknown code is neither starline nor jackpot, even though
         * fromCode treats it as the main market.
         */
        fun isStarline(code: Int): Boolean = code == STARLINE.code
        fun isJackpot(code: Int): Boolean = code == JACKPOT.code

        /** Jackpot bids are listed without their market row (one market). */
        fun isTypeWithoutProvider(code: Int): Boolean = isJackpot(code)

        /** Starline bids are listed without the market row (no open/close session). */
        fun isTypeWithoutSession(code: Int): Boolean = isStarline(code)
        /** Charts: jackpot results are jodis, starline ones the special (single-slot) kind. */
        fun isJodi(code: Int): Boolean = isJackpot(code)
        fun isSpecial(code: Int): Boolean = isStarline(code)
    }
}
