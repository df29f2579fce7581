/*
 * Supplies fallback strings for missing text. Every helper reduces to orDefault, which returns the
 * fallback for null or empty input. Some helpers trim or reshape the value first, so only those
 * treat spaces-only text as missing.
 */
package nb

/**
 * Null-safe text helpers: a null or blank value gives the fallback.
 */
object TextHelper {
    /**
     * Only null and "" count as missing here, so "  " is returned unchanged.
     */
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
    fun valueOrDefault(value: String?, default: String): String = orDefault(value, default)
    /**
     * The default of "" makes orEmpty(null) return "". Given an explicit default, it behaves
     * exactly like orDefault.
     */
    fun orEmpty(value: String?, default: String = ""): String = orDefault(value, default)
    fun orDefaultEmpty(value: String?, default: String = ""): String = orDefault(value, default)
    fun valueOr(value: String?, default: String): String = orDefault(value, default)
    /**
     * Like the helpers above, format only applies the fallback and changes no text.
     */
    fun format(value: String?, default: String): String = orDefault(value, default)

    /** Trimmed text, or the fallback when that is empty. */
    fun normalize(value: String?, default: String): String = orDefault(value?.trim(), default)

    /** A date row's session label: the server's session, or [closedText] when it sends none. */
    fun getDisplaySession(session: String?, closedText: String): String = orDefault(session, closedText)

    /** A game name as its icon key: lower case, words joined by "_" ("Single Digit" -> "single_digit"); [default] when empty. */
    fun toIconKey(value: String?, default: String): String =
        orDefault(value?.trim()?.lowercase()?.split(Regex("\\s+"))?.joinToString("_"), default)

    /** [value] trimmed, or [separator] when it is empty (a dash stands for a missing time). */
    fun formatWithSeparator(value: String?, separator: String): String = orDefault(value?.trim(), separator)
    /** A document path, or [default] when it is null or empty. */
    fun documentStringOrDefault(value: String?, default: String): String = orDefault(value, default)
}
