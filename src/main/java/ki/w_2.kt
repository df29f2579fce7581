package ki

/** String comparisons. */
object w_2 {
    /** Whether [a] and [b] are the same text, ignoring case ("BANK" matches "bank"). */
    @JvmStatic
    fun k(a: String?, b: String?): Boolean = a.equals(b, ignoreCase = true)
}
