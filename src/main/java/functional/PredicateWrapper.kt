/*
 * Adapts a MediaTypeFilter to java.util.function.Predicate. Any code other than 3, or another
 * filter type, makes every test return false.
 */
package functional

import helpers.MediaTypeFilter
import java.util.function.Predicate

/**
 * A java Predicate over a filter; [code] 3 asks a [MediaTypeFilter].
 */
class PredicateWrapper<T>(private val code: Int, private val filter: Any?) : Predicate<T> {
    override fun test(t: T): Boolean = when (code) {
        3 -> (filter as? MediaTypeFilter)?.matches(t) ?: false
        else -> false
    }
}
