package stringutil

/** [value] trimmed and lower-cased, so "Fund-Completed " reads as "fund-completed". */
fun normalize(value: String): String = value.trim().lowercase()
