/*
 * Holds pure text rules for bid entry and match names. checkEntry sorts an all-in-one entry into a
 * kind by digit count and the PanaData tables. teamNames splits a match title at its first versus
 * marker.
 */
package gameplay

import fb.PanaData

/** Splits a match name into its two team names; tells what kind of bid an all-in-one entry is. */
object GameEntryRules {
    /** The kinds of an all-in-one entry; the ordinal picks the game id (1, 3, 5, 6, else triple pana). */
    enum class EntryKind(val label: String) {
        INVALID("Invalid"),
        SINGLE_DIGIT("Single Digit"),
        SINGLE_DIGIT_BULK("Single Digit Bulk"),
        JODI_DIGIT("Jodi Digit"),
        JODI_DIGIT_BULK("Jodi Digit Bulk"),
        SINGLE_PANA("Single Pana"),
        DOUBLE_PANA("Double Pana"),
        TRIPLE_PANA("Triple Pana")
    }

    /** [isValid] when [subGameName] is a kind of bid. */
    class EntryCheck(val isValid: Boolean, val subGameName: EntryKind)

    /**
     * The kind of [digits]: one digit, a jodi (not in the close session, [isClose]) or a single /
     * double / triple pana (digits in the game's order, 0 after 9).
     */
    @JvmStatic
    fun checkEntry(digits: String, isClose: Boolean): EntryCheck {
        val kind = when {
            // Any non-digit character makes the entry invalid before the length checks, e.g. "1a".
            !digits.all { it.isDigit() } -> EntryKind.INVALID
            digits.length == 1 -> EntryKind.SINGLE_DIGIT
            // Example: "45" is a jodi in the open session but INVALID when isClose is true.
            digits.length == 2 -> if (isClose) EntryKind.INVALID else EntryKind.JODI_DIGIT
            // Longer entries go to PanaData in order: single, then double, then triple. The first
            // match wins.
            PanaData.isSinglePana(digits) -> EntryKind.SINGLE_PANA
            PanaData.isDoublePana(digits) -> EntryKind.DOUBLE_PANA
            PanaData.isTriplePana(digits) -> EntryKind.TRIPLE_PANA
            else -> EntryKind.INVALID
        }
        /**
         * isValid is derived from the kind, so the two never disagree.
         */
        return EntryCheck(kind != EntryKind.INVALID, kind)
    }

    /** Whether [digits] has a pana's length (three characters). */
    @JvmStatic
    fun hasPanaLength(digits: String): Boolean = digits.length == 3

    /** Whether [digits] has a jodi's length (two characters). */
    @JvmStatic
    fun hasJodiLength(digits: String): Boolean = digits.length == 2

    /** "India vs Australia" -> ("India", "Australia"); a name without "vs" is team A alone. */
    @JvmStatic
    fun teamNames(name: String): Pair<String, String> {
        // Splits once on "vs", "vs." or "v/s" in any case with whitespace around it. "A VS. B v/s
        // C" gives ("A", "B v/s C").
        val parts = name.split(Regex("\\s+(?i:vs\\.?|v/s)\\s+"), limit = 2)
        // Without a separator, team B is empty.
        return parts[0].trim() to (parts.getOrNull(1)?.trim() ?: "")
    }
}
