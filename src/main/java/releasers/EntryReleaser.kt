/*
 * Hands a client's reference back to the cache. Under the cache's lock it lowers the entry's
 * count, moves an entry that is still present and now unused into the exclusive cache, and asks
 * for a value to close. After the lock is released it closes that value, updates the limits and
 * trims.
 */
package releasers

import cache.memory.CacheEntry
import cache.memory.MemoryCacheImpl
import refs.CloseableRef

/**
 * Runs when a client's reference to a cached entry is closed: the entry loses one reference, an
 * entry nobody uses any more becomes a candidate for trimming (exclusive cache), an evicted one
 * is closed, and the cache is trimmed to its limits.
 */
class EntryReleaser(
    @JvmField val cache: MemoryCacheImpl,
    @JvmField val entry: CacheEntry,
) : CloseableRef.Releaser {
    override fun release(value: Any?) {
        val toClose: CloseableRef?
        synchronized(cache) {
            check(entry.refCount > 0)
            entry.refCount--
            if (!entry.evicted && entry.refCount == 0) {
                cache.exclusiveCache.put(entry.key, entry)
            }
            toClose = cache.getReleasableValue(entry)
        }
        CloseableRef.closeSafely(toClose)
        cache.updateParams()
        cache.trimCache()
    }
}
