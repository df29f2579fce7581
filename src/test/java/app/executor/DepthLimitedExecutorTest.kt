/*
 * Checks that DepthLimitedExecutor runs nested execute calls on the calling thread up to depth 15,
 * runs depth 16 on another thread, and afterwards clears its per-thread state. The latch is needed
 * because the last level finishes on that other thread.
 */
package app.executor

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class DepthLimitedExecutorTest {
    @Test
    fun nestedCommandsRunInlineUpToDepth15ThenOnTheSharedExecutor() {
        val executor = DepthLimitedExecutor()
        val caller = Thread.currentThread()
        // Index 0 stays empty; slots 1 to 16 hold the thread that each nesting level ran on.
        val threads = arrayOfNulls<Thread>(17)
        val done = CountDownLatch(1)
        fun nest(depth: Int) {
            executor.execute {
                threads[depth] = Thread.currentThread()
                if (depth < 16) nest(depth + 1) else done.countDown()
            }
        }

        nest(1)

        assertTrue(done.await(5, TimeUnit.SECONDS))
        for (depth in 1..15) assertSame(caller, threads[depth])
        assertNotSame(caller, threads[16])
        // target is cast to ThreadLocal, and a null value on this thread shows that the depth kept
        // for the caller was cleared once the nested calls unwound.
        assertNull((executor.target as ThreadLocal<*>).get())
    }
}
