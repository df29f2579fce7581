/*
 * Turns server timestamps into display text, trying several server formats in turn.
 */
package dateutil

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

private val serverPatterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss")

/**
 * A server timestamp (ISO 8601 in UTC, e.g. "2026-12-14T08:30:00.000Z") shown in [outPattern] in
 * the device's time zone. Null gives ""; text in none of the server formats is returned as it is.
 */
fun formatDate(date: String?, outPattern: String): String {
    if (date.isNullOrEmpty()) return ""
    // The first pattern that parses wins: "2026-12-14T08:30:00Z" fails the millisecond pattern and
    // matches the second.
    for (pattern in serverPatterns) {
        val parser = SimpleDateFormat(pattern, Locale.ENGLISH)
        // Every pattern is read as UTC, the space-separated one too; the output uses the device's
        // zone.
        parser.timeZone = TimeZone.getTimeZone("UTC")
        try {
            val parsed = parser.parse(date) ?: continue
            return SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
        } catch (e: ParseException) {
            // next pattern
        }
    }
    return date
}
