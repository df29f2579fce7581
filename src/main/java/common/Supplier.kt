/*
 * An untyped value source; each get call may return a fresh value.
 */
package common

/** Supplies a value on each [get] call (e.g. the memory cache's current limits). */
interface Supplier {
    fun get(): Any?
}
