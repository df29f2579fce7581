/*
 * A boolean test over any value, implemented where a caller filters items.
 */
package common

/** A test on one value, e.g. which cache keys to remove or match. */
interface Predicate {
    fun apply(value: Any?): Boolean
}
