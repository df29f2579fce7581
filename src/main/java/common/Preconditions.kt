/*
 * Guard checks that fail fast by throwing instead of returning a flag.
 */
package common

/** Argument and state checks that throw when a condition fails. */
object Preconditions {
    /** Returns [reference], or throws [NullPointerException] with [message] when it is null. */
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any?): T {
        // A null message gives the text "null".
        if (reference == null) throw NullPointerException(message.toString())
        return reference
    }

    /** Throws [IllegalStateException] when [expression] is false. */
    @JvmStatic
    fun checkState(expression: Boolean) {
        // Thrown without a message.
        if (!expression) throw IllegalStateException()
    }
}
