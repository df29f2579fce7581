/*
 * Thin wrappers over Kotlin string equality and replace; every comparison alias goes through one
 * null-aware check.
 */
package ki

/** Null-safe string comparisons and edits. */
object StringUtils {
    /** Whether [a] and [b] hold the same text (two nulls match). */
    fun equalsSafe(a: String?, b: String?): Boolean = a == b
    /**
     * isEqual and matches give exactly what equalsSafe gives, and case matters: "A" and "a"
     * differ.
     */
    fun isEqual(a: String?, b: String?): Boolean = equalsSafe(a, b)
    fun matches(a: String?, b: String?): Boolean = equalsSafe(a, b)

    /** [text] with every [target] replaced by [replacement]. */
    fun replace(text: String, target: String, replacement: String): String = text.replace(target, replacement)
}
