/*
 * A single flag shared across the process. @Volatile makes each write visible to every thread at
 * once.
 */
package v2

/** Process-wide UI state: whether the session-expired alert is already showing. */
object AppStateHolder {
    @Volatile
    var isSessionExpiredShown: Boolean = false
}
