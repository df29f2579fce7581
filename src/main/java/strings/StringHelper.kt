/*
 * Whitespace counts as text: a value of "  " is returned as it is, not replaced by the fallback.
 */
package strings

/**
 * Null-safe text: a null or empty value gives the fallback.
 */
object StringHelper {
    fun orDefault(value: String?, default: String): String = if (value.isNullOrEmpty()) default else value
}
