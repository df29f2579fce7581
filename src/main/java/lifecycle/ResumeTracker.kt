/*
 * @Volatile makes a write on one thread visible at once to reads on other threads.
 */
package lifecycle

/** Whether the dashboard has been resumed at least once in this process. */
object ResumeTracker {
    @Volatile
    var hasResumed: Boolean = false
}
