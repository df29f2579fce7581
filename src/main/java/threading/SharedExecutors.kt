/*
 * One process-wide cached pool: idle threads are reused and new ones start on demand. All are
 * daemon threads named "shared-executor", so they do not keep the JVM alive.
 */
package threading

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Background executor shared by callers that must not run work on their own thread. */
class SharedExecutors private constructor() {
    @JvmField
    val executor: Executor = Executors.newCachedThreadPool { runnable ->
        Thread(runnable, "shared-executor").apply { isDaemon = true }
    }

    companion object {
        @JvmField
        val instance = SharedExecutors()
    }
}
