/*
 * A pure check with no stored state. Both entry points share validateBidAmountText, the first
 * passing emptyIsValid as true, and every non-valid result carries the same formatted range text.
 */
package validation

import android.app.Activity
import game.BidPointResult
import game.GameType

/**
 * Checks bid points against the game's limits. Empty or non-numeric points give code 0, points
 * outside [min]..[max] code 1 with the range message, points in range code 2 (valid).
 * [rangeMessage] is the "min ... max" string resource text with two %d placeholders.
 */
class BidPointValidator {

    fun validateAndUpdateBidPoint(
        activity: Activity,
        value: String,
        gameType: GameType,
        min: Int,
        max: Int,
        rangeMessage: String
    ): BidPointResult = validateBidAmountText(activity, value, gameType, min, max, rangeMessage, true)

    /** [emptyIsValid] lets an empty field pass (a field still being typed into). */
    fun validateBidAmountText(
        activity: Activity,
        value: String,
        gameType: GameType,
        min: Int,
        max: Int,
        rangeMessage: String,
        emptyIsValid: Boolean
    ): BidPointResult {
        val text = value.trim()
        // Trimming first makes a field of only spaces count as empty.
        if (text.isEmpty()) {
            return if (emptyIsValid) BidPointResult.BID_POINT_VALID
            else BidPointResult(BidPointResult.CODE_EMPTY, rangeText(rangeMessage, min, max))
        }
        // toLongOrNull rejects "10.5", "1e3" and numbers beyond Long, and all of them are reported
        // like an empty field.
        val points = text.toLongOrNull()
            ?: return BidPointResult(BidPointResult.CODE_EMPTY, rangeText(rangeMessage, min, max))
        // Comparing as Long keeps Int bounds from overflowing. With min 10 and max 5000, "5" and
        // "-3" are out of range, while "10" and "5000" pass.
        if (points < min || points > max) {
            return BidPointResult(BidPointResult.CODE_OUT_OF_RANGE, rangeText(rangeMessage, min, max))
        }
        return BidPointResult.BID_POINT_VALID
    }

    private fun rangeText(rangeMessage: String, min: Int, max: Int): String =
        try {
            // "%d to %d" with 10 and 5000 gives "10 to 5000". A pattern that String.format rejects
            // falls back to the raw text.
            String.format(rangeMessage, min, max)
        } catch (e: Exception) {
            rangeMessage
        }
}
