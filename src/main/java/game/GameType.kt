/*
 * Lists game families and bid games with their menu ids and server titles, and derives a
 * sequential type number and a provider type from them. fromMenuId is a linear search and gives
 * null for an unknown id.
 */
package game

/**
 * Bid games (sub games) and the main game families. [menuId] is the id the bid history filters
 * use; [title] the game's name as the server lists it.
 */
enum class GameType(val menuId: Int, val title: String) {
    GAME_MAIN_MARKET(1, "Main Market"),
    GAME_STAR_LINE(2, "Starline"),
    GAME_JACKPOT(3, "Jackpot"),
    /**
     * Bid game ids start at 10 and rise by one with no gaps, which typeId relies on. SINGLE_DIGIT
     * 10 gives 1 and ALL_IN_ONE 33 gives 24, while GAME_JACKPOT 3 keeps 3.
     */
    SINGLE_DIGIT(10, "Single Digit"),
    SINGLE_DIGIT_BULK(11, "Single Digit Bulk"),
    JODI_DIGIT(12, "Jodi Digit"),
    JODI_DIGIT_BULK(13, "Jodi Digit Bulk"),
    SINGLE_PANA(14, "Single Pana"),
    SINGLE_PANA_BULK(15, "Single Pana Bulk"),
    DOUBLE_PANA(16, "Double Pana"),
    DOUBLE_PANA_BULK(17, "Double Pana Bulk"),
    TRIPLE_PANA(18, "Triple Pana"),
    TRIPLE_PANA_BULK(19, "Triple Pana Bulk"),
    SP_DP_TP(20, "SP DP TP"),
    SP_MOTOR(21, "SP Motor"),
    DP_MOTOR(22, "DP Motor"),
    CHOICE_PANA_SP_DP(23, "Choice Pana SPDP"),
    PANEL_GROUP(24, "Panel Group"),
    TWO_DIGIT_PANEL(25, "Two Digit Panel"),
    GROUP_JODI(26, "Group Jodi"),
    DIGIT_BASED_JODI(27, "Digit Based Jodi"),
    RED_BRACKETS(28, "Red Brackets"),
    ODD_EVEN(29, "Odd Even"),
    HALF_SAN_GAM_A(30, "Half Sangam A"),
    HALF_SAN_GAM_B(31, "Half Sangam B"),
    FULL_SAN_GAM(32, "Full Sangam"),
    ALL_IN_ONE(33, "All In One");

    /**
     * The bid game's number in the games' order, Single Digit 1 to Triple Pana Bulk 10 and on
     * (menuId - 9); a game family keeps its menu id.
     */
    val typeId: Int
        get() = if (menuId <= GAME_JACKPOT.menuId) menuId else menuId - 9

    /** The provider type of a game family ("game", "starline", "jackpot"); null for a bid game. */
    val providerType: String?
        get() = when (this) {
            // Only the three families return a provider type; every bid game falls to null.
            GAME_MAIN_MARKET -> "game"
            GAME_STAR_LINE -> "starline"
            GAME_JACKPOT -> "jackpot"
            else -> null
        }

    companion object {
        /** The game with [menuId], or null. */
        fun fromMenuId(menuId: Int): GameType? = entries.firstOrNull { it.menuId == menuId }
    }
}
