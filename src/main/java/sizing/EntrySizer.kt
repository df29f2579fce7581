/*
 * The argument must be a CacheEntry, or the cast throws. The descriptor measures the value behind
 * the entry's reference.
 */
package sizing

import cache.memory.CacheEntry
import cache.memory.MemoryCacheImpl
import cache.memory.ValueDescriptor

/** Size of a [CacheEntry] in an [cache.memory.LruCache]: the byte size of the value it holds. */
class EntrySizer(
    @JvmField val cache: MemoryCacheImpl,
    @JvmField val descriptor: ValueDescriptor,
) {
    fun getSize(entry: Any?): Int = descriptor.getSizeInBytes((entry as CacheEntry).value.get())
}
