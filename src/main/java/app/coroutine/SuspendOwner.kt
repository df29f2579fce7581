/*
 * A single suspend entry point that takes and returns untyped values.
 */
package app.coroutine

/** Owner of the suspend function that [SuspendContinuation] resumes. */
interface SuspendOwner {
    suspend fun runSuspend(arg: Any?): Any?
}
