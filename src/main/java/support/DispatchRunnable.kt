/*
 * Dispatches on kind when run: kind 17 needs a Runnable target, and any other kind throws when
 * run, not when the object is built.
 */
package support

/**
 * Runnable that wraps [target]; [kind] picks the action. Kind 17 (the executor hand-off in
 * app.executor.DepthLimitedExecutor) runs the wrapped command.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            17 -> (target as Runnable).run()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
