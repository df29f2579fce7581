package strings

/** Whether this text is [other], ignoring case ("close" matches "Close"). */
fun String?.matchesText(other: String): Boolean = this.equals(other, ignoreCase = true)
