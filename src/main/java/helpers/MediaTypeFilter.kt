/*
 * A predicate over untyped items, with the rule picked by code. An item of the wrong type passes
 * under codes 1 and 14, and any other code rejects everything.
 */
package helpers

import com.evveza.model.home.jackpot.subGame.BidSubmitGameModel

/**
 * A filter whose [code] picks the rule: 1 passes a name that does not start with a space; 14 matches bids without points (amount 0 or less).
 */
class MediaTypeFilter(private val code: Int) {
    fun matches(item: Any?): Boolean = when (code) {
        // "Ravi" passes and " Ravi" fails; an empty string also passes.
        1 -> (item as? CharSequence)?.let { !it.startsWith(" ") } ?: true
        // An amount of 0 or below matches: amount 0 matches, and 50 does not.
        14 -> (item as? BidSubmitGameModel)?.let { it.amount <= 0 } ?: true
        else -> false
    }
}
