/*
 * Mirrors MarketStatus by entry name. fromStatus converts through valueOf, so every MarketStatus
 * entry needs an entry of the same name here, or it throws IllegalArgumentException.
 */
package fa

/** The status label of a game's info sheet, from the server's status text (see [MarketStatus]). */
enum class GameStatusType(val labelRes: Int) {
    RUNNING_FOR_OPEN(MarketStatus.RUNNING_FOR_OPEN.labelRes),
    RUNNING_FOR_CLOSE(MarketStatus.RUNNING_FOR_CLOSE.labelRes),
    CLOSED(MarketStatus.CLOSED.labelRes);

    companion object {
        fun fromStatus(status: String?): GameStatusType = valueOf(MarketStatus.fromStatusText(status).name)
    }
}
