/*
 * Reads a free-form status text into one of three states and its label; textRes, textResId, find
 * and getUiModel are aliases.
 */
package fa

import com.evveza.R

/**
 * A market's state as its row shows it, read from the server's texts: the status
 * ("Running for open" ...) or the display text ("Betting is running for open" ...). Anything
 * that is not running counts as closed.
 */
enum class MarketStatus(val labelRes: Int) {
    RUNNING_FOR_OPEN(R.string.status_running_for_open),
    RUNNING_FOR_CLOSE(R.string.status_running_for_close),
    CLOSED(R.string.status_closed_for_today);

    val textRes: Int get() = labelRes
    val textResId: Int get() = labelRes

    companion object {
        fun fromStatusText(text: String?): MarketStatus {
            // Lower-casing and dropping spaces and punctuation lets both text forms match:
            // "Betting is running for open." becomes bettingisrunningforopen, which ends in
            // runningforopen. A null text gives "" and so CLOSED.
            val key = text.orEmpty().lowercase().filter { it.isLetterOrDigit() }
            return when {
                key.endsWith("runningforopen") -> RUNNING_FOR_OPEN
                key.endsWith("runningforclose") -> RUNNING_FOR_CLOSE
                else -> CLOSED
            }
        }
        fun find(text: String?): MarketStatus = fromStatusText(text)
        fun getUiModel(status: String?): MarketStatus = fromStatusText(status)
    }
}
