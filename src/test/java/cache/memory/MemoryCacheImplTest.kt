/*
 * Tests MemoryCacheImpl eviction with a 100-byte cache in which a value's size is the length of
 * its byte array. put wraps a new array in a CloseableRef whose release callback records the
 * value, caches it and closes its own ref, so the only references left are those the cache
 * returned.
 */
package cache.memory

import common.Supplier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import refs.CloseableRef

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MemoryCacheImplTest {
    private val released = mutableListOf<Any?>()

    /** 100 bytes in all, 30 of them for entries no client uses; a value's size is its length. */
    private val cache = MemoryCacheImpl(
        object : ValueDescriptor {
            override fun getSizeInBytes(value: Any?) = (value as ByteArray).size
        },
        object : Supplier {
            override fun get() = MemoryCacheParams(100, 10, 30, 50, 60_000L)
        },
    )

    private fun put(key: String, size: Int): Pair<ByteArray, CloseableRef?> {
        val value = ByteArray(size)
        val ref = CloseableRef.of(value, { released.add(it) }, null)
        val cached = cache.cache(key, ref)
        // After this close, the ref the cache returned is the client's only hold, so closing that
        // ref later makes the entry unused.
        ref.close()
        return value to cached
    }

    @Test
    fun unusedEntriesAreTrimmedOldestFirstBeyondTheEvictionQueueSize() {
        val (a, refA) = put("a", 20)
        val (_, refB) = put("b", 20)
        val (_, refC) = put("c", 20)
        // All three entries are still held by clients, so none of them counts toward the 30-byte
        // limit yet.
        assertEquals(3, cache.lruCache.count)

        refA!!.close() // a unused: 20 bytes in the eviction queue
        assertEquals(0, released.size)
        refB!!.close() // a and b unused: 40 > 30, so the oldest (a) goes and is released
        assertEquals(listOf<Any?>(a), released)
        assertNull(cache.get("a"))
        assertNotNull(cache.get("b"))
        assertNotNull(refC)
    }

    @Test
    fun valueLargerThanTheEntryLimitIsNotCached() {
        // cache returns null for a 60-byte value, so put's own close is the last release and the
        // release callback records the value once.
        val (big, ref) = put("big", 60)
        assertNull(ref)
        assertNull(cache.get("big"))
        assertSame(big, released.single())
    }
}
