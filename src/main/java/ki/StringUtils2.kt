/*
 * Wrappers over Kotlin's own split, blank and contains checks. Null text gives false where it is
 * accepted.
 */
package ki

/** Splits [text] at any of [delimiters] into at most [limit] trimmed, non-empty parts. */
object StringUtils2 {
    /**
     * limit counts raw pieces before trimming and filtering, so fewer than limit parts may come
     * back. For example, "a, ,b" split on "," with limit 0 (no limit) gives [a, b].
     */
    fun split(text: String, delimiters: Array<String>, limit: Int): List<String> =
        text.split(*delimiters, limit = limit).map { it.trim() }.filter { it.isNotEmpty() }

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** True when [text] contains [part] (ignoring case when [ignoreCase]). */
    @JvmStatic
    fun contains(text: CharSequence?, part: CharSequence, ignoreCase: Boolean): Boolean =
        text?.contains(part, ignoreCase) == true
}
