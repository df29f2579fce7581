/*
 * Date text helpers for charts and screens: weekday headers per market, the current time, and
 * re-formatting of dates between patterns. Every method makes a fresh SimpleDateFormat in an
 * English locale, so no formatter is shared between calls. The two-argument formatDate, formatTime
 * and format read the server's UTC timestamps and write them in the device's time zone. The
 * three-argument forms read a pattern the caller gives, in the device's zone. Text that does not
 * parse comes back unchanged rather than failing.
 */
package da

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Date text helpers. The current time is given as "yyyy-MM-dd HH:mm:ss".
 */
object DateUtils {
    /**
     * The pattern of now(); it can also be passed as inPattern to formatDate.
     */
    const val PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss"

    /** The chart weekday names, from Monday, of a market playing [weekDays] days a week (as the server's game_day: "Mon"...). */
    fun dayNames(weekDays: Int): List<String> = listOf("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun").take(weekDays.coerceIn(1, 7))

    /** The chart weekday names of the market with id [marketId] (la.MarketType). */
    fun getDayNames(marketId: Int): List<String> =
        dayNames((la.MarketType.entries.firstOrNull { it.id == marketId } ?: la.MarketType.ALL_MARKET).weekDays)

    /** Now, as "yyyy-MM-dd HH:mm:ss". */
    fun now(): String = SimpleDateFormat(PATTERN_DATE_TIME, Locale.ENGLISH).format(Date())
    /**
     * Same result as now().
     */
    fun currentDateTime(): String = now()
    fun getCurrentDateTime(): String = now()

    /** [date] read with [inPattern] and written with [outPattern]; the input itself when it doesn't parse. */
    fun formatDate(date: String?, inPattern: String, outPattern: String): String {
        // Null or empty input gives "", not the input.
        if (date.isNullOrEmpty()) return ""
        return try {
            // Example: "2026-01-31" read with "yyyy-MM-dd" and written with "dd/MM/yyyy" gives
            // "31/01/2026".
            val parsed = SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date) ?: return date
            SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            // A pattern mismatch throws ParseException, so unparseable text is returned as it
            // came.
            date
        }
    }
    /**
     * These four forward to the three-argument formatDate.
     */
    fun convertDateFormat(date: String?, inPattern: String, outPattern: String): String = formatDate(date, inPattern, outPattern)
    fun format(date: String?, inPattern: String, outPattern: String): String = formatDate(date, inPattern, outPattern)
    fun convertDate(date: String?, inPattern: String, outPattern: String): String = formatDate(date, inPattern, outPattern)
    fun react(date: String?, inPattern: String, outPattern: String): String = formatDate(date, inPattern, outPattern)

    /** The time of a server timestamp written with [outPattern] (e.g. "hh:mm aa"). */
    fun formatTime(date: String?, outPattern: String): String = formatDate(date, outPattern)
    /** A server timestamp written with [outPattern] (see the two-argument [formatDate]). */
    fun format(date: String?, outPattern: String): String = formatDate(date, outPattern)

    /** The server's timestamps: ISO 8601 in UTC ("2026-01-31T18:30:00.000Z"). */
    const val PATTERN_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

    /** A server timestamp as epoch milliseconds; now when it doesn't parse. */
    fun parseToMillis(date: String?): Long = try {
        // The trailing Z is matched as a literal, so the zone is set to UTC by hand. Null is read
        // as "", which fails to parse and falls back to now.
        SimpleDateFormat(PATTERN_SERVER, Locale.ENGLISH).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            .parse(date ?: "")?.time ?: System.currentTimeMillis()
    } catch (e: Exception) {
        System.currentTimeMillis()
    }

    /** The day of [millis] as "dd MMM yyyy" (a chat's day header). */
    fun formatDate(millis: Long): String = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(millis))

    /** A server timestamp [date] written with [outPattern] in the device's time zone; the input itself when it doesn't parse. */
    fun formatDate(date: String?, outPattern: String): String {
        if (date.isNullOrEmpty()) return ""
        return try {
            // Read as UTC and written in the device's zone: "2026-01-31T18:30:00.000Z" with "hh:mm
            // aa" gives "12:00 AM" on a device at UTC+05:30.
            val reader = SimpleDateFormat(PATTERN_SERVER, Locale.ENGLISH).apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
            val parsed = reader.parse(date) ?: return date
            SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
        } catch (e: Exception) {
            // A timestamp without milliseconds, such as "2026-01-31T18:30:00Z", fails this single
            // pattern and comes back as given.
            date
        }
    }
}
