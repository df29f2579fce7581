/*
 * Every path of propagate throws, so its declared result is never returned; an IOException, for
 * example, becomes the cause of a new RuntimeException.
 */
package errors

/** Rethrows a caught [Throwable]: unchecked ones as they are, checked ones in a [RuntimeException]. */
object ErrorPropagation {
    @JvmStatic
    fun propagate(throwable: Throwable): RuntimeException {
        if (throwable is RuntimeException) throw throwable
        if (throwable is Error) throw throwable
        throw RuntimeException(throwable)
    }
}
