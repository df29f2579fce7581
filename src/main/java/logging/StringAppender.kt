/*
 * Joins two optional parts into one log line under [tag], with null parts counting as empty.
 */
package logging

import rg.Logger

/** Logs a message made of two parts. */
object StringAppender {
    fun log(prefix: String?, message: String?, tag: String) {
        Logger.log(tag, prefix.orEmpty() + message.orEmpty())
    }
}
