package rg

/** Logs [message] under this string as the tag. */
fun String.log(message: String?) = Logger.log(this, message)
