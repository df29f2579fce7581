/*
 * Shares one value among handles by reference counting. Each handle points at a SharedValue whose
 * count starts at 1 in of(), rises by one with every clone and falls by one for each handle that
 * is closed. A handle's closed flag is guarded by that handle's monitor, while the count has its
 * own lock. The Releaser is called outside both locks once the count reaches zero.
 */
package refs

import android.util.Log

/**
 * Reference-counted handle to a shared value. Each handle is closed once; when the last handle on
 * a value is closed, the value's [Releaser] gets it back.
 */
abstract class CloseableRef internal constructor(
    internal val shared: SharedValue,
    @JvmField val leakHandler: LeakHandler?,
) {
    /**
     * Set once under this handle's monitor and never reset.
     */
    private var closed = false

    /** The value, while this handle is open. */
    @Synchronized
    fun get(): Any? {
        check(!closed) { "get() on a closed reference" }
        return shared.value
    }

    @Synchronized
    fun isValid(): Boolean = !closed

    /** A new handle on the same value. */
    @Synchronized
    fun cloneRef(): CloseableRef {
        check(!closed) { "clone of a closed reference" }
        shared.addRef()
        return DefaultCloseableRef(shared, leakHandler)
    }

    /** Closes this handle; closing twice does nothing. */
    fun close() {
        synchronized(this) {
            if (closed) return
            closed = true
        }
        shared.releaseRef()
    }

    /** Gives a value back when no handle holds it any more. */
    fun interface Releaser {
        fun release(value: Any?)
    }

    /** Told of handles that were never closed. */
    fun interface LeakHandler {
        fun reportLeak(ref: CloseableRef)
    }

    internal class SharedValue(val value: Any?, private val releaser: Releaser) {
        private var count = 1

        @Synchronized
        fun addRef() {
            count++
        }

        fun releaseRef() {
            // The decrement and the zero test happen in one locked step, so when two closes race
            // only one sees zero. Example: count 2 goes to 1 and then 0, and only the second close
            // calls release.
            val last = synchronized(this) { --count == 0 }
            if (last) releaser.release(value)
        }
    }

    companion object {
        @JvmField
        val defaultLeakHandler = LeakHandler { ref ->
            Log.w("CloseableRef", "reference to ${ref.shared.value} was not closed")
        }

        /** A handle on [value] that passes it to [releaser] when it (and every clone) is closed. */
        @JvmStatic
        fun of(value: Any?, releaser: Releaser, leakHandler: LeakHandler?): DefaultCloseableRef =
            DefaultCloseableRef(SharedValue(value, releaser), leakHandler)

        /** A clone of [ref], or null when [ref] is null or closed. */
        @JvmStatic
        fun cloneOrNull(ref: CloseableRef?): CloseableRef? =
            ref?.let { synchronized(it) { if (it.isValid()) it.cloneRef() else null } }

        /** Closes [ref] when it is not null. */
        @JvmStatic
        fun closeSafely(ref: CloseableRef?) {
            ref?.close()
        }
    }
}
