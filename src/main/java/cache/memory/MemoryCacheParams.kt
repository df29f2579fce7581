package cache.memory

/**
 * Limits of [MemoryCacheImpl]: total bytes and entries it may hold, bytes kept for unused
 * entries (the eviction queue), the largest single entry, and how often the limits are read
 * again from their supplier.
 */
class MemoryCacheParams(
    @JvmField val maxCacheSize: Int,
    @JvmField val maxCacheEntries: Int,
    @JvmField val maxEvictionQueueSize: Int,
    @JvmField val maxCacheEntrySize: Int,
    @JvmField val paramsCheckIntervalMs: Long,
)
