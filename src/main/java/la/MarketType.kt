/*
 * Each market carries a numeric id, a display name and a count of play days, from which cutoff is
 * derived. resolve maps free text back to an entry.
 */
package la

/**
 * The chart markets: [weekDays] is how many days a week the market plays (from Monday), [cutoff]
 * how many of the 7 weekday columns a chart of it leaves out.
 */
enum class MarketType(val id: Int, val marketName: String, val weekDays: Int) {
    ALL_MARKET(0, "", 7),
    SRIDEVI(1, "Sridevi", 6),
    TIME_BAZAR(2, "Time Bazar", 6),
    MADHUR_DAY(3, "Madhur Day", 7),
    MILAN_DAY(4, "Milan Day", 6),
    KALYAN(5, "Kalyan", 6),
    MILAN_NIGHT(6, "Milan Night", 5),
    MAIN_BAZAR(7, "Main Bazar", 5);

    /**
     * For example, a 5-day market gives a cutoff of 2 and a 7-day market gives 0.
     */
    val cutoff: Int get() = 7 - weekDays

    companion object {
        /** The market named [name] (case and spaces ignored); [ALL_MARKET] when none matches. */
        fun resolve(name: String?): MarketType {
            // Null becomes empty text; spaces are removed and case is lowered, so "time bazar" and
            // "TimeBazar" give the same key.
            val key = name.orEmpty().replace(" ", "").lowercase()
            // ALL_MARKET is skipped in the search and is only returned as the fallback.
            return entries.firstOrNull { it != ALL_MARKET && it.marketName.replace(" ", "").lowercase() == key } ?: ALL_MARKET
        }

        fun parse(name: String?): MarketType = resolve(name)
    }
}
