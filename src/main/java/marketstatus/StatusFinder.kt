/*
 * Sorts a market's status text into one of three states, each carrying its long and short label
 * resources. Matching ignores case and any character that is not a letter or digit.
 */
package marketstatus

import com.evveza.R

/**
 * A market's status as the list shows it: [labelRes] the full label, [shortLabelRes] the short one
 * on the row. [find] maps the server's status text ("Running for open", "Running for close",
 * "Closed for Today"; case, spaces and punctuation ignored); anything else counts as closed.
 */
enum class StatusFinder(val key: String, val labelRes: Int, val shortLabelRes: Int) {
    RUNNING_FOR_OPEN("runningforopen", R.string.status_running_for_open, R.string.status_short_open),
    RUNNING_FOR_CLOSE("runningforclose", R.string.status_running_for_close, R.string.status_short_running),
    CLOSED_FOR_TODAY("closedfortoday", R.string.status_closed_for_today, R.string.status_short_closed);

    companion object {
        fun find(status: String?): StatusFinder {
            // For example, "Running for Open!" becomes "runningforopen", and null becomes "".
            val key = status.orEmpty().lowercase().filter { it.isLetterOrDigit() }
            // A text with no match, including null or empty input, falls back to CLOSED_FOR_TODAY.
            return entries.firstOrNull { it.key == key } ?: CLOSED_FOR_TODAY
        }
    }
}
