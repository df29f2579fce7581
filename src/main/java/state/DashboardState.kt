/*
 * Volatile so that a read on any thread sees the latest lifecycle change.
 */
package state

/** Whether the dashboard is the screen in front (set in its onResume/onPause). */
object DashboardState {
    @Volatile
    var isVisible: Boolean = false
}
