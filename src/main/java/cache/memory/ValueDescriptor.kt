/*
 * Lets the memory cache weigh each value in bytes against its size limits.
 */
package cache.memory

/** Tells [MemoryCacheImpl] how many bytes a cached value takes. */
interface ValueDescriptor {
    fun getSizeInBytes(value: Any?): Int
}
