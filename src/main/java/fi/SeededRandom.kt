/*
 * Provides seeded random integers drawn from a half-open range.
 */
package fi

import kotlin.random.Random

/** A source of random whole numbers. */
interface RandomSource {
    /** A number from [from] (inclusive) to [until] (exclusive). */
    fun nextInt(from: Int, until: Int): Int
}

/** Random numbers from a seed given as its low and high 32 bits. */
class SeededRandom(low: Int, high: Int) : RandomSource {
    /**
     * The low half is masked so its sign bits do not overwrite the high half. For example, low -1
     * and high 0 give seed 4294967295, not -1.
     */
    private val random = Random((high.toLong() shl 32) or (low.toLong() and 0xffffffffL))
    override fun nextInt(from: Int, until: Int): Int = random.nextInt(from, until)
}
