/*
 * Holds the result code and message of a bid point check.
 */
package game

/**
 * Outcome of checking a bid's points against the game's limits; [code] 2 means valid, the
 * others carry the message to show.
 */
class BidPointResult(val code: Int, val message: String = "") {
    val resultCode: Int get() = code
    val status: Int get() = code

    /**
     * Equality and hash use the code only, so any valid result equals BID_POINT_VALID whatever its
     * message.
     */
    override fun equals(other: Any?): Boolean = other is BidPointResult && other.code == code

    override fun hashCode(): Int = code

    companion object {
        const val CODE_EMPTY = 0
        const val CODE_OUT_OF_RANGE = 1
        const val CODE_VALID = 2

        @JvmField
        val BID_POINT_VALID = BidPointResult(CODE_VALID)
    }
}
