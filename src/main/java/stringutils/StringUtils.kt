package stringutils

/** The text as a comparison key: lower case, letters and digits only ("Running for open" -> "runningforopen"). */
fun String?.normalize(): String = this.orEmpty().lowercase().filter { it.isLetterOrDigit() }
